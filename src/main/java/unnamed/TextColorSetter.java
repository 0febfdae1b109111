package unnamed;

import android.content.SharedPreferences;

import com.renbevex.Preferences;

public class TextColorSetter implements ColorSetter
{
	final Preferences preferences;
	final SharedPreferences sharedPreferences;

	public TextColorSetter( Preferences preferences1, SharedPreferences sharedPreferences1 )
	{
		super();
		preferences = preferences1;
		sharedPreferences = sharedPreferences1;
	}

	@Override
	public void setColor( int color )
	{
		sharedPreferences.edit().putInt( "textColor", color ).commit();
	}
}
