/*
 * Builds Glide's LRU disk cache inside the app's internal cache directory. By default it uses a
 * subfolder named image_manager_disk_cache, capped at 262144000 bytes (250 × 1024 × 1024).
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class InternalDiskCacheFactory extends DiskLruCacheFactory {

    public InternalDiskCacheFactory(final Context context) {
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public InternalDiskCacheFactory(final Context context, final String cacheName, final long diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // The directory is resolved when the cache factory calls getCacheDirectory, not in
                // the constructor. A null cache dir yields null, and a null cacheName puts the
                // cache in the cache dir itself.
                final File cacheDirectory = context.getCacheDir();

                if (cacheDirectory == null) {
                    return null;
                }

                if (cacheName != null) {
                    return new File(cacheDirectory, cacheName);
                }

                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
