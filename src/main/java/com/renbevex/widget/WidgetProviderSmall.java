/*
 * Shows a random quote in a home-screen widget and redraws it when its refresh button is pressed.
 * Its style lookup uses the same "widget_" keys in the private "widgets" preferences that
 * WidgetProviderBig reads. updateWidget builds the views in a fixed order: layout and colours,
 * then a quote from the database, then the open and refresh PendingIntents, then the push to
 * AppWidgetManager. The refresh broadcast comes back through onReceive into onUpdate. onDeleted
 * clears the saved style.
 */
package com.renbevex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.renbevex.QuotesActivity;
import com.renbevex.R;

import unnamed.DatabaseHelper;
import unnamed.Quote;

public class WidgetProviderSmall extends AppWidgetProvider {
	
	public static String refreshAction = "ActionReceiverWidgetRefresh";
	public static String openAction = "ActionReceiverWidgetOpen";
	
	/**
	 * Each call opens and closes its own DatabaseHelper; the returned quote is read after the
	 * database is closed.
	 */
	public static Quote loadQuote(Context context) {
		DatabaseHelper db = new DatabaseHelper(context);
		db.openWritableDatabase();
		Quote q = db.getRandomQuote();
		db.close();
		return q;
	}
	
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetid) {
		SharedPreferences prefs = context.getSharedPreferences("widgets", Context.MODE_PRIVATE);
    	// When no style was saved for this id, 0 (dark) is used.
    	int style = prefs.getInt("widget_" + widgetid, 0);
    	
    	RemoteViews remoteView;
    	// Only styles 0 and 1 get the plain layout. Styles 2 and 3, and any unknown value, get the
    	// margin layout; an unknown value then skips every case and keeps the layout's default
    	// look.
    	if (style == 0 || style == 1)
    	    remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);
    	else
    		remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_margin);
    	switch (style) {
	    	case 0:  // dark
	    		remoteView.setInt(R.id.layout_widget, "setBackgroundResource", R.drawable.appwidget_dark_bg_clickable);
				remoteView.setInt(R.id.appwidget_button, "setBackgroundResource", R.drawable.appwidget_button_right);
				remoteView.setTextColor(R.id.appwidget_text, context.getResources().getColor(android.R.color.primary_text_dark));
	    		break;
	    	case 1:  // light
	    		remoteView.setInt(R.id.layout_widget, "setBackgroundResource", R.drawable.appwidget_bg_clickable);
	    		remoteView.setInt(R.id.appwidget_button, "setBackgroundResource", R.drawable.appwidget_button_right);
	    		remoteView.setTextColor(R.id.appwidget_text, context.getResources().getColor(android.R.color.primary_text_light));
	    		break;
	    	case 2:  // v14 dark
	    		remoteView.setInt(R.id.layout_widget, "setBackgroundResource", R.drawable.appwidget_v14_dark_bg_clickable);
	    		remoteView.setInt(R.id.appwidget_button, "setBackgroundResource", R.drawable.appwidget_v14_button_right);
	    		remoteView.setTextColor(R.id.appwidget_text, context.getResources().getColor(android.R.color.primary_text_dark));
	    		break;
	    	case 3:  // v14 light
	    		remoteView.setInt(R.id.layout_widget, "setBackgroundResource", R.drawable.appwidget_v14_bg_clickable);
	    		remoteView.setInt(R.id.appwidget_button, "setBackgroundResource", R.drawable.appwidget_v14_button_right);
	    		remoteView.setTextColor(R.id.appwidget_text, context.getResources().getColor(android.R.color.primary_text_light));
	    		break;
    	}
		 
		Quote q = loadQuote(context);
		
		Intent intentOpen = new Intent(context, QuotesActivity.class);			
		intentOpen.putExtra("id", q.id);
		intentOpen.putExtra("requestCode", 105);
		
		// The widget id as request code keeps widgets from sharing a PendingIntent. With
		// FLAG_UPDATE_CURRENT the newest quote id replaces the old extra, so a widget refreshed
		// from quote 3 to quote 9 opens id 9.
		PendingIntent actionPendingIntentOpen = PendingIntent.getActivity(context, widgetid, intentOpen, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent intentRefresh = new Intent(context, WidgetProviderSmall.class);
		intentRefresh.setAction(refreshAction);
		intentRefresh.putExtra("widgetid", widgetid);
		// Targeting this class directly with the widget id attached lets onReceive refresh only
		// the widget whose button was pressed.
		PendingIntent actionPendingIntentRefresh = PendingIntent.getBroadcast(context, widgetid, intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// set widget listeners
		String quote_text = "\"" + q.text.replace("\\n", " ") + "\" - " + q.author;
		// The shown string wraps the text in quotes and appends the author. Only a literal
		// backslash followed by n is replaced: Be\nkind by Y becomes "Be kind" - Y.
		remoteView.setTextViewText(R.id.appwidget_text, quote_text);
		remoteView.setOnClickPendingIntent(R.id.appwidget_text, actionPendingIntentOpen);
		remoteView.setOnClickPendingIntent(R.id.layout_widget, actionPendingIntentOpen);
		// The text and the whole layout open the quote, while only the button refreshes.
		remoteView.setOnClickPendingIntent(R.id.appwidget_button, actionPendingIntentRefresh);

		// The assembled views replace what the widget showed before.
		appWidgetManager.updateAppWidget(widgetid, remoteView);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		for (int id : appWidgetIds) {
    		SharedPreferences.Editor prefs = context.getSharedPreferences("widgets", Context.MODE_PRIVATE).edit();
    		prefs.remove("widget_" + id);
    		// Each removal is committed synchronously before the next id is handled.
    		prefs.commit();
    	}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (refreshAction.equals(action)) {
			// If the extra is absent, id 0 is used.
			int widgetId = intent.getIntExtra("widgetid", 0);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// This goes through the normal update path, so the widget gets a new random quote and
			// fresh intents.
			onUpdate(context, appWidgetManager, new int[] { widgetId });
		}
		// Calling super keeps the standard widget broadcasts dispatched to onUpdate and onDeleted.
		super.onReceive(context, intent);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		for (int widgetId : widgetIds)
			updateWidget(context, appWidgetManager, widgetId);
	}
}
