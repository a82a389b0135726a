/*
 * Size-bounded cache that evicts least-recently-used entries, built on an access-ordered
 * LinkedHashMap whose first entry is the oldest. put adds the new item's size, subtracts the size
 * of any value it replaces, then trims. trimToSize drops first entries until currentSize fits,
 * calling onItemEvicted for each one. Sizes come from getSize, which is 1 per item unless
 * overridden.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    /**
     * The true flag orders entries by access, so get moves an entry to the end and keeps it from
     * eviction longer.
     */
    public final Map<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);
    public long currentSize;
    public long maxSize;

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public int getSize(Y item) {
        return 1;
    }

    public void onItemEvicted(T key, Y item) {
        // optional override
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized Y get(T key) {
        return cache.get(key);
    }

    public synchronized Y put(T key, Y item) {
        final int itemSize = getSize(item);
        // An item as large as the whole cache is reported as evicted and never stored; with the
        // default size of 1 and a maxSize of 1, every put is rejected this way.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        // A null item adds no size, but it is still stored under its key.
        if (item != null) {
            currentSize += itemSize;
        }
        Y old = cache.put(key, item);
        if (old != null) {
            currentSize -= getSize(old);

            // Replacing a value with an equal one is not reported as an eviction.
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        trimToMaxSize();

        return old;
    }

    public synchronized Y remove(T key) {
        Y value = cache.remove(key);
        if (value != null) {
            currentSize -= getSize(value);
        }
        return value;
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        Iterator<Map.Entry<T, Y>> cacheIterator;
        // Example: with maxSize 2 holding A then B, putting C makes currentSize 3, so A, the first
        // entry, is removed and reported.
        while (currentSize > size) {
            cacheIterator = cache.entrySet().iterator();
            last = cacheIterator.next();
            final Y removed = last.getValue();
            currentSize -= getSize(removed);
            final T key = last.getKey();
            cacheIterator.remove();
            onItemEvicted(key, removed);
        }
    }

    public void clearMemory() {
        // A target of 0 evicts every entry, reporting each through onItemEvicted.
        trimToSize(0);
    }
}
