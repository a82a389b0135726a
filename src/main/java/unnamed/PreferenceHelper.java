/*
 * Reads and writes string and boolean values in the app's default shared preferences, which are
 * fetched from the stored context on every call rather than cached. Getters fall back to the given
 * default when no preferences object comes back. Setters save with commit, which writes
 * synchronously, and return false only when preferences were unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key, String defaultValue){
        String value;
        SharedPreferences preferences = getPreferences();
        if(preferences != null){
            value = preferences.getString(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    public boolean putBoolean(String key, Boolean value){
        SharedPreferences preferences = getPreferences();
        if(preferences != null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            // The result of commit is not passed on; true only means that an editor was obtained.
            editor.commit();
            return true;
        }else{
            return false;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue){
        boolean value;
        SharedPreferences preferences = getPreferences();
        if(preferences != null){
            value = preferences.getBoolean(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    public final SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public boolean putString(String key, String value){
        SharedPreferences preferences = getPreferences();
        if(preferences != null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
            return true;
        }else{
            return false;
        }
    }

    public String getPreferencesName(){
        // Example: package a.b gives a.b_preferences, the default name of the file that
        // getPreferences reads.
        return getContext().getPackageName() + "_preferences";
    }
}
