/*
 * Bundles the source key, signature, size, transformation, resource class and options into one
 * list. That list drives equality, hashing and the disk-cache digest alike, so the three stay
 * consistent.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * Glide's package-private engine.ResourceCacheKey: the disk cache key of a decoded, transformed resource, equal only
 * when every part of it is equal.
 */
public class ResourceCacheKey implements Key {
    public final List<Object> parts;

    public ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
                            Transformation<?> transformation, Class<?> resourceClass, Options options) {
        // The order here is part of the key: the digest takes the parts in this order, and list
        // equality compares them position by position.
        parts = Arrays.asList(sourceKey, signature, width, height, transformation, resourceClass, options);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Object part : parts) {
            // Key parts add their own digest. The rest, such as the boxed width and height, add
            // the bytes of their String.valueOf text in Key.CHARSET.
            if (part instanceof Key) ((Key) part).updateDiskCacheKey(messageDigest);
            else messageDigest.update(String.valueOf(part).getBytes(CHARSET));
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceCacheKey && parts.equals(((ResourceCacheKey) o).parts);
    }

    @Override
    public int hashCode() {
        return parts.hashCode();
    }
}
