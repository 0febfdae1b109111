/*
 * Receiver of a picked colour; ColorPickerDialog calls it before dismissing itself.
 */
package unnamed;

/**
 * Stores the colour that a ColorPickerDialog hands over.
 */
public interface ColorSetter
{
	void setColor( int color );
}
