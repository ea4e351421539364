/*
 * Settings screen that builds its preference list from the crickets_preferences_screen XML
 * resource.
 */
package com.fentalor.CricketsFree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.crickets_preferences_screen);
	}
}
