/*
 * One listener class serves five preference sources. Kind picks which source's static
 * onPrefsChanged receives each change, and the preferences and key are passed through as they are.
 */
package ru.dalravel.intercom.core.data.prefs;

import android.content.SharedPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target must match what kind expects: 0 ApiPrefsSource, 1 RemoteConfigPrefsSource, 2
     * RfidKeysPrefsSource, 3 SupportPrefsSource, any other value UserPrefsSource. A mismatch
     * throws ClassCastException on the first change.
     */
    public PrefsChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Forwards the change to the prefs source selected by kind.
    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (this.kind) {
            case 0:
                ApiPrefsSource.onPrefsChanged((ApiPrefsSource) this.target, sharedPreferences, key);
                return;
            case 1:
                RemoteConfigPrefsSource.onPrefsChanged((RemoteConfigPrefsSource) this.target, sharedPreferences, key);
                return;
            case 2:
                RfidKeysPrefsSource.onPrefsChanged((RfidKeysPrefsSource) this.target, sharedPreferences, key);
                return;
            case 3:
                SupportPrefsSource.onPrefsChanged((SupportPrefsSource) this.target, sharedPreferences, key);
                return;
            // Negative kinds, and any above 3, also land here.
            default:
                UserPrefsSource.onPrefsChanged((UserPrefsSource) this.target, sharedPreferences, key);
                return;
        }
    }
}
