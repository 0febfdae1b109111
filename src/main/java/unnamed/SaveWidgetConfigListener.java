/*
 * Completes widget setup. It saves the chosen theme under a per-widget key, redraws the widget
 * through its own provider, then returns the widget id as an OK result so the host keeps the
 * widget.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renbevex.WidgetConfiguration;
import com.renbevex.widget.WidgetProviderBig;
import com.renbevex.widget.WidgetProviderSmall;

public class SaveWidgetConfigListener implements View.OnClickListener {

	final WidgetConfiguration configuration;
	
	public SaveWidgetConfigListener (WidgetConfiguration wc) {
		configuration = wc;
	}

	@Override
	public void onClick(View view) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(configuration.context);
		SharedPreferences.Editor prefs = configuration.context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit();
		
		// The key is widget_ plus the id, so widget 42's theme lands under widget_42 in the
		// private widgets preferences.
		prefs.putInt("widget_" + configuration.appWidgetId, configuration.themeIndex);
		
		// Committed synchronously, before the widget is redrawn below.
		prefs.commit();
		
		// Any provider other than the small one is updated as the big widget.
		if (appWidgetManager.getAppWidgetInfo(configuration.appWidgetId).provider.getClassName()
				.equalsIgnoreCase("com.renbevex.widget.WidgetProviderSmall")) {
			WidgetProviderSmall.updateWidget(configuration.context, appWidgetManager, configuration.appWidgetId);
		} else {
			WidgetProviderBig.updateWidget(configuration.context, appWidgetManager, configuration.appWidgetId);
		}
		
		
		Intent i = new Intent();
		i.putExtra("appWidgetId", configuration.appWidgetId);
		configuration.setResult(WidgetConfiguration.RESULT_OK, i);
		configuration.finish();
	}

	
}
