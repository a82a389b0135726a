/*
 * Keeps a map from hash to CacheEntry, which holds a date and an m3uKey. The whole map is stored
 * as one string in preferences, next to a version value set to the save time in milliseconds.
 * getEntry, putEntry, hasEntry and clear first compare the loaded version with the stored one and
 * reload on a mismatch, so instances using the same name see each other's saves. Entries are
 * joined with ##### and their fields with >>>>>, as in h1>>>>>d1>>>>>k1#####h2>>>>>d2>>>>>k2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class VersionedCache extends PreferenceHelper {
    public String cacheName;
    public HashMap<String, CacheEntry> entries = new HashMap<>();
    public String cacheVersion;

    public VersionedCache(Context ctx, String name) {
        super(ctx);

        this.cacheName = name;
        // load must run here because it sets cacheVersion, which reloadIfStale dereferences.
        load();
    }

    public CacheEntry getEntry(String hash) {
        reloadIfStale();

        return entries.containsKey(hash) ? entries.get(hash) : null;
    }

    public void putEntry(String hash, String date, String m3uKey) {
        reloadIfStale();

        // An existing hash is left unchanged and nothing is saved.
        if (!entries.containsKey(hash)) {
            entries.put(hash, new CacheEntry(date, m3uKey));
            save();
        }
    }

    public boolean hasEntry(String hash) {
        reloadIfStale();

        return entries.containsKey(hash);
    }

    public void clear() {
        reloadIfStale();

        entries.clear();
        save();
    }

    public final void save() {

        List<String> entryList = new ArrayList<>();

        for (String hash : entries.keySet()) {
            CacheEntry entry = entries.get(hash);
            entryList.add(hash + ">>>>>" + entry.date + ">>>>>" + entry.m3uKey);
        }

        String entriesAsString = TextUtils.join("#####", entryList);

        putString(getDataKey(), entriesAsString);
        // The version is written after the data, as the current time in milliseconds.
        cacheVersion = Long.toString(new Date().getTime());
        putString(getVersionKey(), cacheVersion);
    }

    public List<String> getKeys() {
        return new ArrayList<String>(entries.keySet());
    }

    public final String readStoredVersion() {
        // Returns "0" before anything has been saved under this name.
        return getString(getVersionKey(), "0");
    }

    public final String getDataKey() {
        // For the name songs, the data key is the preferences name followed by songs, and the
        // version key adds .version.
        return getPreferencesName() + this.cacheName;
    }

    public final String getVersionKey() {
        return getDataKey() + ".version";
    }

    public final void load() {
        String rawData = getString(getDataKey(), "");

        // Pattern.quote makes split match the separators literally. Empty stored data splits into
        // one empty part, which is skipped, leaving no entries.
        for (String part : rawData.split(Pattern.quote("#####"))) {
            if (!TextUtils.isEmpty(part)) {
                String[] subParts = part.split(Pattern.quote(">>>>>"));
                // Three or more fields give a date and an m3uKey, two fields give a null m3uKey,
                // and a part with no >>>>> is dropped.
                if (subParts.length > 2) {
                    entries.put(subParts[0], new CacheEntry(
                            subParts[1], subParts[2]));
                } else if (subParts.length > 1) {
                    entries.put(subParts[0], new CacheEntry(
                            subParts[1], null));
                }
            }
        }

        this.cacheVersion = readStoredVersion();
    }

    // another instance may have saved since this one loaded
    public final void reloadIfStale() {
        // A mismatch discards the in-memory map and reads the stored one.
        if (!this.cacheVersion.equalsIgnoreCase(readStoredVersion())) {
            entries.clear();
            load();
        }
    }

    @Override
    public String toString() {

        return TextUtils.join(", ", entries.keySet());
    }

}
