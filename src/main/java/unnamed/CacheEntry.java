package unnamed;

/**
 * One VersionedCache record: the date and m3u key stored under a hash.
 */
public class CacheEntry {
    public String date;
    public String m3uKey;

    public CacheEntry(String date, String m3uKey) {
        this.date = date;
        this.m3uKey = m3uKey;
    }
}
