package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Shows a ColorPickerView and hands the colour picked to the setter, then closes. The current
 * colour is also the view's default colour, so the second button keeps it.
 */
public class ColorPickerDialog extends Dialog implements ColorPickerListener
{
	final ColorSetter setter;
	final int color;

	public ColorPickerDialog( Context context, ColorSetter setter1, int color1 )
	{
		super( context );
		setter = setter1;
		color = color1;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( new ColorPickerView( getContext(), this, color, color ) );
	}

	@Override
	public void onColorPicked( int color1 )
	{
		setter.setColor( color1 );
		dismiss();
	}
}
