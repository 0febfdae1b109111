/*
 * Makes the background picture setting editable and the fill color setting read-only when the new
 * value is true, and does the reverse when it is false.
 */
package unnamed;

import android.preference.Preference;

import com.renbevex.Preferences;

public class BackgroundTypeListener implements Preference.OnPreferenceChangeListener {

	final Preferences preferences;
	
	public BackgroundTypeListener(Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The cast assumes a Boolean value. Returning true always accepts the change.
		if ((Boolean)newValue == true) {
			preferences.findPreference("bgPicture").setEnabled(true);
			preferences.findPreference("bgFillColor").setEnabled(false);
		} else {
			preferences.findPreference("bgPicture").setEnabled(false);
			preferences.findPreference("bgFillColor").setEnabled(true);
		}
		return true;
	}

}
