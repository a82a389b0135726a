/*
 * Contract for a file cache keyed by Glide Keys, filled through a writer callback and created by a
 * factory.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {
    File get(Key key);

    void put(Key key, DiskCacheWriter writer);

    interface DiskCacheWriter {
        boolean write(File file);
    }

    interface DiskCacheFactory {
        DiskCache build();
    }
}
