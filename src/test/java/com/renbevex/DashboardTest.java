/*
 * Robolectric tests of the dashboard. Each starts the app through AppStart.launch, so the
 * first-start fill is done before any check. The tests cover the fill result, the four buttons'
 * target screens, each menu item, and how DashboardLayout places four cells in a tall area and in
 * a wide one.
 */
package com.renbevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void firstStartFillsTheDatabaseBehindAProgressDialog() throws Exception {
        Activity dashboard = AppStart.launch();
        assertTrue(dashboard instanceof MainActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the first-start fill, quotesCount holds 13, the number of seeded quotes.
        assertEquals(13, PreferenceManager.getDefaultSharedPreferences(dashboard).getInt("quotesCount", 0));
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        Activity dashboard = AppStart.launch();
        ShadowActivity shadow = shadowOf(dashboard);
        // buttons and screens are parallel arrays: the click on buttons[i] must start screens[i].
        int[] buttons = { R.id.btn_authors, R.id.btn_tags, R.id.btn_random, R.id.btn_fav };
        Class[] screens = { AuthorsActivity.class, TagsActivity.class, QuotesActivity.class, FavActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // getNextStartedActivity pops the queue, so each round reads only the intent its own
            // click started.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == QuotesActivity.class) {
                // Only the random button's intent is also checked for requestCode 102; the others
                // are checked by class alone.
                assertEquals(102, started.getIntExtra("requestCode", 0));
            }
        }
    }

    @Test
    public void menuOpensAboutAddPreferencesSearchAndQuits() throws Exception {
        Activity dashboard = AppStart.launch();
        ShadowActivity shadow = shadowOf(dashboard);

        shadow.clickMenuItem(R.id.about);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadow.clickMenuItem(R.id.add);
        // Add starts for a result; feeding RESULT_OK back must show the saved toast.
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(AddQuoteActivity.class.getName(), add.intent.getComponent().getClassName());
        shadow.receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals("Успешно сохранено", ShadowToast.getTextOfLatestToast());

        shadow.clickMenuItem(R.id.preferences);
        assertEquals(Preferences.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The search dialog sends what is typed to the app's default searchable activity.
        shadow.clickMenuItem(R.id.menu_search);
        ApplicationInfo app = dashboard.getPackageManager().getApplicationInfo(dashboard.getPackageName(), PackageManager.GET_META_DATA);
        // The manifest names SearchActivity relative to the package, and resolving ACTION_SEARCH
        // inside the package must land on that class.
        assertEquals(".SearchActivity", app.metaData.getString("android.app.default_searchable"));
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(dashboard.getPackageName());
        ResolveInfo searchable = dashboard.getPackageManager().resolveActivity(search, 0);
        assertEquals(SearchActivity.class.getName(), searchable.activityInfo.name);

        shadow.clickMenuItem(R.id.quit);
        assertTrue(dashboard.isFinishing());
    }

    /** Lays out four 100x100 cells in an area of the given size; returns the children. */
    private static View[] layOut(int width, int height) {
        Context context = RuntimeEnvironment.getApplication();
        DashboardLayout layout = new DashboardLayout(context);
        View[] cells = new View[4];
        for (int i = 0; i < cells.length; i++) {
            ShapeDrawable art = new ShapeDrawable();
            // A 100x100 intrinsic size makes each WRAP_CONTENT ImageView measure 100x100 before
            // the layout places them.
            art.setIntrinsicWidth(100);
            art.setIntrinsicHeight(100);
            ImageView cell = new ImageView(context);
            cell.setImageDrawable(art);
            layout.addView(cell, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cells[i] = cell;
        }
        // EXACTLY specs force the layout to the given size, as a parent would.
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, width, height);
        return cells;
    }

    @Test
    public void dashboardLayoutStacksOneColumnInATallAreaAndATwoByTwoGridInAWideOne() {
        View[] tall = layOut(200, 1000);
        for (int i = 0; i < 4; i++) {
            assertEquals(50, tall[i].getLeft());
            // The expected tops fit equal gaps: spare height 1000 - 4*100 = 600 split into five
            // gaps of 120 gives 120, 340, 560 and 780, and the left is (200 - 100) / 2 = 50.
            assertEquals(120 + i * 220, tall[i].getTop());
            assertEquals(100, tall[i].getWidth());
        }

        View[] wide = layOut(1000, 400);
        // places[i] is {left, top} for cell i, row by row. The values fit three equal gaps each
        // way, truncated: (1000 - 200) / 3 ≈ 266.7 across and (400 - 200) / 3 ≈ 66.7 down.
        int[][] places = { { 266, 66 }, { 633, 66 }, { 266, 233 }, { 633, 233 } };
        for (int i = 0; i < 4; i++) {
            assertEquals(places[i][0], wide[i].getLeft());
            assertEquals(places[i][1], wide[i].getTop());
            assertEquals(101, wide[i].getHeight());
        }
    }
}
