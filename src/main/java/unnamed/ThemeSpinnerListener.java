/*
 * Restyles the widget configuration preview when a theme is picked from the spinner, and records
 * the position as themeIndex, which the save listener later stores. Positions 0 and 2 use a dark
 * background with dark-theme primary text colour, and 1 and 3 a light background with light-theme
 * text. Positions 2 and 3 use the v14 backgrounds and button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.renbevex.R;
import com.renbevex.WidgetConfiguration;

public class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final WidgetConfiguration configuration;
	
	public ThemeSpinnerListener (WidgetConfiguration wc) {
		configuration = wc;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Recorded before the switch, so a position outside 0 to 3 is still saved even though the
		// preview is left unchanged.
		configuration.themeIndex = position;
		switch (position) {
		case 0:
			configuration.previewLayout.setBackgroundResource(R.drawable.appwidget_dark_bg_clickable);
			configuration.previewButton.setBackgroundResource(R.drawable.appwidget_button_right);
			configuration.previewText.setTextColor(configuration.getResources().getColor(
					android.R.color.primary_text_dark));
			break;
		case 1:
			configuration.previewLayout.setBackgroundResource(R.drawable.appwidget_bg_clickable);
			configuration.previewButton.setBackgroundResource(R.drawable.appwidget_button_right);
			configuration.previewText.setTextColor(configuration.getResources().getColor(
					android.R.color.primary_text_light));
			break;
		case 2:
			configuration.previewLayout.setBackgroundResource(R.drawable.appwidget_v14_dark_bg_clickable);
			configuration.previewButton.setBackgroundResource(R.drawable.appwidget_v14_button_right);
			configuration.previewText.setTextColor(configuration.getResources().getColor(
					android.R.color.primary_text_dark));
			break;		
		case 3:
			configuration.previewLayout.setBackgroundResource(R.drawable.appwidget_v14_bg_clickable);
			configuration.previewButton.setBackgroundResource(R.drawable.appwidget_v14_button_right);
			configuration.previewText.setTextColor(configuration.getResources().getColor(
					android.R.color.primary_text_light));
			break;			
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

}
