/*
 * Preference screen built from R.xml.preferences. onCreate wires the two colour entries to this
 * activity's click handler, attaches change listeners for the widget update interval and the
 * background type, and enables one background option from the stored "bgUsePicture".
 * onPreferenceClick opens a ColorPickerDialog seeded with the stored colour and a setter object
 * for that key.
 */
package com.renbevex;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import unnamed.TextColorSetter;
import unnamed.BgFillColorSetter;
import unnamed.ColorPickerDialog;
import unnamed.WidgetUpdateIntervalListener;
import unnamed.BackgroundTypeListener;

public class Preferences extends PreferenceActivity 
					     implements OnPreferenceClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// With false, defaults are written only if they were never applied before, so choices the
		// user already made are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		Preference tfcolor = findPreference("textColor");
		Preference bgcolor = findPreference("bgFillColor");
		
		tfcolor.setOnPreferenceClickListener(this);
		bgcolor.setOnPreferenceClickListener(this);
		
		ListPreference listPref = (ListPreference)findPreference("widgetUpdate");
		listPref.setOnPreferenceChangeListener(new WidgetUpdateIntervalListener(this));
		
		//set enabled/disabled state
		CheckBoxPreference cbPref = (CheckBoxPreference)findPreference("bgUsePicture");
		// Picture and fill colour exclude each other: exactly one of the two entries is enabled,
		// and picture wins when nothing is stored.
		if (PreferenceManager.getDefaultSharedPreferences(Preferences.this).getBoolean("bgUsePicture", true)) {
			findPreference("bgPicture").setEnabled(true);
			findPreference("bgFillColor").setEnabled(false);
		}
		else {
			findPreference("bgPicture").setEnabled(false);
			findPreference("bgFillColor").setEnabled(true);
		}
		
		cbPref.setOnPreferenceChangeListener(new BackgroundTypeListener(this));
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(Preferences.this);
		
		String key = preference.getKey();
		// Text colour starts at black and background fill at white when nothing is stored.
		if (key.equals("textColor")) {
			TextColorSetter colorSetter = new TextColorSetter(Preferences.this, preferences);
			ColorPickerDialog colorDialog = new ColorPickerDialog(Preferences.this, 
					colorSetter, preferences.getInt("textColor", Color.BLACK));
			colorDialog.show();
			
			return true;
		}
		else if (key.equals("bgFillColor")) {
			BgFillColorSetter colorSetter = new BgFillColorSetter(Preferences.this, preferences);
			ColorPickerDialog colorDialog = new ColorPickerDialog(Preferences.this, 
					colorSetter, preferences.getInt("bgFillColor", Color.WHITE));
			colorDialog.show();
			
			return true;
		}
		
		// Any other key returns false so the default click handling applies.
		return false;
	}

}
