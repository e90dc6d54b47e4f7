/*
 * Loads the preferences from basic_preferences and, when Features.jellyBeanMr2 is false, removes
 * dismiss_notifications from the screen, skipping that step if the XML defines no preference with
 * that key.
 */
package com.cylera.contents.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.cylera.R;
import com.cylera.util.Features;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.basic_preferences);
        Preference dismissNotiPref = findPreference("dismiss_notifications");
        if (!Features.jellyBeanMr2) {
            if (dismissNotiPref != null) {
                getPreferenceScreen().removePreference(dismissNotiPref);
            }
        }
    }
}
