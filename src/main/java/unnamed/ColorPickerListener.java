/*
 * Callback through which ColorPickerDialog learns the colour its view picked.
 */
package unnamed;

/**
 * Told by ColorPickerView which colour one of its two buttons picked.
 */
public interface ColorPickerListener
{
	void onColorPicked( int color );
}
