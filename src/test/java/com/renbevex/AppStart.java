/*
 * Holds launch(), which DashboardTest also calls, so every dashboard check starts from a screen
 * whose database fill has finished.
 */
package com.renbevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the platform does, the application and then the manifest's
 * launcher activity, and prints what the dashboard shows. Not named *Test, so the test run skips
 * it; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Starts the launcher activity and runs the main looper until the first-start database fill
     * has dismissed its progress dialog.
     */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest rather than named, so the start follows
        // whatever activity the manifest declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Assumes the launch showed a dialog; without one this is null and isShowing would throw.
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 3000 rounds of 10 ms, about 30 seconds. The sleep gives the background fill time
        // to post its result before each idle runs the main looper's queued work.
        for (int i = 0; i < 3000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity dashboard = launch();
        System.out.println(dashboard.getTitle());
        ViewGroup buttons = dashboard.findViewById(R.id.parentlayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Shows each dashboard child's content description in brackets, or null where none is
            // set.
            System.out.println("[" + buttons.getChildAt(i).getContentDescription() + "]");
        }
    }
}
