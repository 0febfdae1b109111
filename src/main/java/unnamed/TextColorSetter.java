/*
 * Stores a picked color under the textColor key of the given SharedPreferences, committing
 * synchronously so the next read returns the new value.
 */
package unnamed;

import android.content.SharedPreferences;

import com.renbevex.Preferences;

public class TextColorSetter implements ColorSetter
{
	final Preferences preferences;
	final SharedPreferences sharedPreferences;

	public TextColorSetter( Preferences preferences, SharedPreferences sharedPreferences )
	{
		super();
		this.preferences = preferences;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public void setColor( int color )
	{
		sharedPreferences.edit().putInt( "textColor", color ).commit();
	}
}
