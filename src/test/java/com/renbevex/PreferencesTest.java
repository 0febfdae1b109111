/*
 * Drives the Preferences activity under Robolectric and checks what reaches the default shared
 * preferences, the alarm service and a bound widget. Each test builds a fresh activity and then
 * calls the preferences' own click and change listeners directly rather than tapping list rows.
 * This lets the listeners' return values and side effects be asserted. The colour test taps the
 * picker view found inside the latest dialog. The widget test binds a small widget first, so the
 * interval change has a widget to schedule for, and then replays the scheduled broadcast to see
 * that widget drawn.
 */
package com.renbevex;

import android.app.AlarmManager;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevex.widget.WidgetProviderSmall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * These are the same application context and default preferences file the activity writes to,
     * so its writes are visible here without reloading.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(context);
    private Preferences settings;

    @Before
    public void open() {
        // setup runs create, start and resume, so the defaults the activity stores on creation are
        // already present when a test starts.
        settings = Robolectric.buildActivity(Preferences.class).setup().get();
    }

    /** Clicks the preference and returns the picker view of the dialog it opens. */
    private View openPicker(String key) {
        Preference preference = settings.findPreference(key);
        // The listener must report the click as handled, or the latest dialog below could be
        // missing or belong to something else.
        assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker is the first child of the dialog's content frame, which is where a view set
        // as the dialog's content ends up.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Hands a new value to the preference's change listener, as a click on it does. */
    private boolean change(String key, Object value) {
        Preference preference = settings.findPreference(key);
        // Passes back whatever the listener returns, and true means the new value is accepted.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    /**
     * Only a down event is sent, with down time, event time and meta state all 0. The picker acts
     * on a down alone, both to choose a shade and to press a button.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void colourPickersStoreThePickOrKeepTheCurrentColour() {
        View picker = openPicker("textColor");
        // A down near the square's top right chooses a shade. The down at (50, 330) then presses
        // the button that stores the chosen colour, giving rgb(255, 15, 0), and closes the dialog.
        tap(picker, 265, 50.5f);
        tap(picker, 50, 330);
        assertEquals(Color.rgb(255, 15, 0), stored.getInt("textColor", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Yellow is seeded as the current fill colour. The picture is then turned off first,
        // because the fill colour preference is only enabled in that state.
        stored.edit().putInt("bgFillColor", Color.YELLOW).commit();
        change("bgUsePicture", false);
        picker = openPicker("bgFillColor");
        tap(picker, 265, 50.5f);
        // The button at (200, 330) gives back the colour the picker opened with. So the seeded
        // yellow stays stored even though a shade was tapped just before it.
        tap(picker, 200, 330);
        assertEquals(Color.YELLOW, stored.getInt("bgFillColor", 0));
    }

    @Test
    public void theSettingsDefaultsAreStoredAndTheBackgroundCheckboxPicksPictureOrFill() {
        // These are the defaults written when the activity is first created. Their presence shows
        // they are stored, not merely used as fallbacks.
        assertEquals("20", stored.getString("textSize", null));
        assertEquals("consolai", stored.getString("font", null));
        assertEquals("backrepeat", stored.getString("bgPicture", null));
        assertTrue(stored.getBoolean("showAuthorDialog", false));
        assertTrue(settings.findPreference("bgPicture").isEnabled());
        assertFalse(settings.findPreference("bgFillColor").isEnabled());

        // Unchecking bgUsePicture is accepted, and it swaps which of the two background
        // preferences is enabled.
        assertTrue(change("bgUsePicture", false));
        assertFalse(settings.findPreference("bgPicture").isEnabled());
        assertTrue(settings.findPreference("bgFillColor").isEnabled());
    }

    @Test
    public void theWidgetIntervalSetsARepeatingUpdateForEachSmallWidget() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // The shadow refuses binding unless it is allowed. Id 7 then exists as a small widget for
        // the interval change to find.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        widgets.bindAppWidgetIdIfAllowed(7, new ComponentName(context, WidgetProviderSmall.class));

        // 1800000 ms is 30 minutes, passed as a string in the form the preference hands it to the
        // listener.
        assertTrue(change("widgetUpdate", "1800000"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Exactly one repeating alarm is expected for the one bound small widget.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(1800000, alarm.getIntervalMs());
        // The alarm's pending intent is unwrapped to check that it carries an app widget update.
        Intent saved = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, saved.getAction());

        // The update intent must resolve to exactly one receiver, the small provider.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(saved, 0);
        assertEquals(1, receivers.size());
        ActivityInfo receiver = receivers.get(0).activityInfo;
        assertEquals(WidgetProviderSmall.class.getName(), receiver.name);
        // The broadcast is sent explicitly to that receiver, and the main looper is idled so its
        // onReceive runs before the widget's view is read.
        context.sendBroadcast(new Intent(saved).setClassName(receiver.packageName, receiver.name));
        shadowOf(Looper.getMainLooper()).idle();
        TextView quote = (TextView) shadowOf(widgets).getViewFor(7).findViewById(R.id.appwidget_text);
        // This matches a double-quoted text with no inner double quote, then " - ", then a
        // non-empty author.
        assertTrue(quote.getText().toString().matches("\"[^\"]+\" - .+"));
    }
}
