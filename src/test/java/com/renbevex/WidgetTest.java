/*
 * Tests both widget providers and the widget configuration activity against Robolectric's app
 * widget manager shadow. bind installs and binds a provider for a given id, and broadcast idles
 * the main looper so the provider has run before views are read. Each widget's style index lives
 * in the "widgets" preferences under "widget_" plus its id. With no style stored, the text uses
 * primary_text_dark. Styles 1 and 3 draw it with primary_text_light.
 */
package com.renbevex;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevex.widget.WidgetProviderBig;
import com.renbevex.widget.WidgetProviderSmall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.DatabaseHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    private final ShadowAppWidgetManager shadow = shadowOf(widgets);
    /**
     * This is the same preferences file the providers and the configuration activity store styles
     * in, mode 0 being private.
     */
    private final SharedPreferences styles = context.getSharedPreferences("widgets", 0);
    /**
     * The helper is built per test instance. The before step opens it, which writes the seed
     * quotes the widgets draw from.
     */
    private final DatabaseHelper db = new DatabaseHelper(context);

    @Before
    public void fill() {
        db.openWritableDatabase();
        // Without this, bindAppWidgetIdIfAllowed refuses, and getViewFor would have no widget.
        shadow.setAllowedToBindAppWidgets(true);
    }

    /** Places a widget of the provider as a launcher does. */
    private void bind(int id, Class provider) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider);
        // The provider must be installed in the shadow as well as bound, so the id resolves to a
        // known provider.
        shadow.addInstalledProvider(info);
        widgets.bindAppWidgetIdIfAllowed(id, info.provider);
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        // sendBroadcast only queues the intent, so receivers run when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView quote(int id) {
        return (TextView) shadow.getViewFor(id).findViewById(R.id.appwidget_text);
    }

    private int colour(int res) {
        // Resolves a resource colour for comparison with a view's current text colour.
        return context.getResources().getColor(res);
    }

    @Test
    public void updateShowsARandomQuoteInTheStoredStyleAndATapOpensIt() {
        bind(3, WidgetProviderBig.class);
        // An update broadcast aimed at the big provider for id 3 only.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, WidgetProviderBig.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 3 }));
        TextView text = quote(3);
        assertTrue(text.getText().toString().matches("\"[^\"]+\" - .+"));
        assertEquals(colour(android.R.color.primary_text_dark), text.getCurrentTextColor());

        // A tap starts QuotesActivity in single-quote mode, requestCode 105, with the id of the
        // quote shown. Matching the author suffix ties that id to the drawn text.
        text.performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(105, started.getIntExtra("requestCode", 0));
        assertTrue(text.getText().toString().endsWith(" - " + db.getQuoteById(started.getStringExtra("id")).author));
    }

    @Test
    public void refreshRedrawsThatWidgetAndDeletingDropsItsStyle() {
        bind(4, WidgetProviderSmall.class);
        // The widget is drawn before the style is stored. The light colour after the refresh
        // button therefore proves the refresh read style 1 again.
        WidgetProviderSmall.updateWidget(context, widgets, 4);
        styles.edit().putInt("widget_4", 1).commit();

        shadow.getViewFor(4).findViewById(R.id.appwidget_button).performClick();
        // The refresh button goes through a pending broadcast, so the looper is idled before
        // reading the redrawn view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour(android.R.color.primary_text_light), quote(4).getCurrentTextColor());

        // The deleted broadcast for id 4 removes that widget's style key.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(context, WidgetProviderSmall.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 4));
        assertFalse(styles.contains("widget_4"));
    }

    @Test
    public void configurationPreviewsAndSavesTheStyleForItsWidget() {
        bind(5, WidgetProviderSmall.class);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
        WidgetConfiguration config = Robolectric.buildActivity(WidgetConfiguration.class, intent).setup().get();

        ((Spinner) config.findViewById(R.id.spinner_styles)).setSelection(3);
        // The spinner's selection callback arrives through the main looper. Once it runs, the
        // preview shows style 3's light text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colour(android.R.color.primary_text_light),
                ((TextView) config.findViewById(R.id.appwidget_text)).getCurrentTextColor());
        ((SeekBar) config.findViewById(R.id.seekBar_transparency)).setProgress(40);
        // Progress 40 gives an alpha of 0.4, progress over 100, kept in a static field. The
        // preview layout also gets an animation.
        assertEquals(0.4f, WidgetConfiguration.alpha, 0.001f);
        assertNotNull(config.findViewById(R.id.layout_widget).getAnimation());

        // Save stores style 3 for widget 5, finishes with RESULT_OK and returns the id. It also
        // draws the widget at once with the new style.
        config.findViewById(R.id.save_button).performClick();
        assertEquals(3, styles.getInt("widget_5", -1));
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals(5, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        View drawn = shadow.getViewFor(5);
        assertTrue(drawn instanceof FrameLayout);
        assertEquals(colour(android.R.color.primary_text_light), quote(5).getCurrentTextColor());
    }

    @Test
    public void configurationWithoutAWidgetIdFinishes() {
        // Without an app widget id extra, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(WidgetConfiguration.class).setup().get().isFinishing());
    }
}
