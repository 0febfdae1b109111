/*
 * Turns the chosen widget update interval into one repeating alarm per WidgetProviderSmall
 * instance. Each alarm fires an app widget update broadcast that carries the ids of all those
 * widgets. When no widgets exist, no alarms are scheduled.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.Preference;

import com.renbevex.Preferences;
import com.renbevex.widget.WidgetProviderSmall;

public class WidgetUpdateIntervalListener implements Preference.OnPreferenceChangeListener {
	
	final Preferences prefs;
	
	public WidgetUpdateIntervalListener(Preferences p) {
		prefs = p;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value must be a numeric string in milliseconds, because setRepeating takes its
		// interval in ms. For example, "3600000" means hourly. A non-numeric string makes
		// parseLong throw NumberFormatException.
		long interval = Long.parseLong((String) newValue);
		
		ComponentName thisWidget = new ComponentName(prefs.getApplicationContext(), WidgetProviderSmall.class);
		int[] widgetIds = AppWidgetManager.getInstance(prefs.getApplicationContext()).getAppWidgetIds(thisWidget);
		Intent intent = new Intent();
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
		for (int widgetId : widgetIds) {
			// Giving each widget its own data URI, such as …/widget/id/42, makes its PendingIntent
			// distinct. Intent matching compares data, so without it all widgets would share one
			// alarm.
			intent.setData(Uri.withAppendedPath(Uri.parse("my_widget_scheme://widget/id/"), String.valueOf(widgetId)));
			PendingIntent pending = PendingIntent.getBroadcast(prefs.getApplicationContext(), 0, intent , PendingIntent.FLAG_UPDATE_CURRENT );
			AlarmManager manager = ((AlarmManager)prefs.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
			// ELAPSED_REALTIME does not wake the device. The first update is due now, and later
			// ones come every interval.
			manager.setRepeating( AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() , interval, pending );
		}

		
		// Repeats the same lookup and scheduling. The intents and request code match the ones
		// above, so FLAG_UPDATE_CURRENT reuses each PendingIntent and setRepeating replaces the
		// alarm set for it.
		ComponentName thisWidget2 = new ComponentName(prefs.getApplicationContext(), WidgetProviderSmall.class);
		int[] widgetIds2 = AppWidgetManager.getInstance(prefs.getApplicationContext()).getAppWidgetIds(thisWidget2);
		Intent intent2 = new Intent();
		intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds2);
		for (int widgetId2 : widgetIds2) {
			intent2.setData(Uri.withAppendedPath(Uri.parse("my_widget_scheme://widget/id/"), String.valueOf(widgetId2)));
			PendingIntent pending2 = PendingIntent.getBroadcast(prefs.getApplicationContext(), 0, intent2 , PendingIntent.FLAG_UPDATE_CURRENT );
			AlarmManager manager2 = ((AlarmManager)prefs.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
			manager2.setRepeating( AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() , interval, pending2 );
		}
		// Returning true accepts the change, so the preference keeps the new interval.
		return true;
	}
	
}
