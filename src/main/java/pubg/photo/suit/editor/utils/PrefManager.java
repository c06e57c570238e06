/*
 * Wraps one boolean in a private SharedPreferences file for the first-launch check.
 */
package pubg.photo.suit.editor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the editor has been opened before, so its first-launch hint shows once.
 */
public class PrefManager {

    private static final String PREF_NAME = "pubg.photo.suit.editor.intro";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply updates the in-memory value at once and writes to disk in the background.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        // A missing key reads as true, so a fresh install counts as a first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
