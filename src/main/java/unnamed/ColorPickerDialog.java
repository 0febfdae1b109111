/*
 * Dialog that builds its ColorPickerView in onCreate, which Dialog runs when it is first shown. It
 * passes itself to the view as the ColorPickerListener. onColorPicked hands the colour to the
 * ColorSetter first and only then dismisses, so the setter always sees the pick.
 */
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

	public ColorPickerDialog( Context context, ColorSetter setter, int color )
	{
		super( context );
		this.setter = setter;
		this.color = color;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( new ColorPickerView( getContext(), this, color, color ) );
	}

	@Override
	public void onColorPicked( int pickedColor )
	{
		setter.setColor( pickedColor );
		dismiss();
	}
}
