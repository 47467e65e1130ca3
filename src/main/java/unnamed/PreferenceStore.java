/*
 * Opens the named SharedPreferences file in private mode, so only this app reads it, once at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences of one name.
 */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
