/*
 * Shows the preference screen loaded from the preferences XML resource. A tap on the pref_storage
 * entry opens StorageActivity.
 */
package org.prirerel.mapyourtown;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import resources.ResourceIds;
import resources.ResourceIds.ResourceNotFoundException;

public class QuickPrefsActivity extends PreferenceActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try {
            // If the XML id cannot be found, the stack trace is printed and no preferences are
            // added.
            addPreferencesFromResource(ResourceIds.xmlId("preferences"));
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
        }
        Preference preference = findPreference("pref_storage");
        // The null check covers a screen with no pref_storage entry, including one whose XML
        // failed to load.
        if (preference != null)
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    Intent storageActivity = new Intent(getApplicationContext(), StorageActivity.class);
                    startActivity(storageActivity);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
    }
}
