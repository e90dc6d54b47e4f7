/*
 * Hosts SettingsFragment by putting it in place of the activity's root content view on each
 * onCreate, using the framework fragment manager rather than the support one.
 */
package com.cylera.contents.settings;

import android.os.Bundle;

import com.cylera.BaseActivity;

/**
 * Displays settings
 */
public class SettingsActivity extends BaseActivity {
    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsFragment = new SettingsFragment();
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, settingsFragment)
                .commit();

    }
}
