/*
 * Builds ColorPickerView directly. It gets a listener that records every colour reported, red as
 * the colour it opens with and blue as the default. Touch events go straight to onTouchEvent,
 * which must return true for each one. The buttons sit along y 330, and shades are chosen from a
 * square and a hue strip above them.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private final List<Integer> picked = new ArrayList<Integer>();
    private ColorPickerView view;

    @Before
    public void create() {
        view = new ColorPickerView(RuntimeEnvironment.getApplication(), new ColorPickerListener() {
            public void onColorPicked(int color) {
                picked.add(color);
            }
        }, Color.RED, Color.BLUE);
    }

    private void touch(int action, float x, float y) {
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void buttonsPickTheSelectedAndTheDefaultColour() {
        // (50, 330) reports red, the colour the view was opened with, and (200, 330) reports the
        // blue default. An up event and a down at (300, 330) report nothing.
        tap(50, 330);
        tap(200, 330);
        touch(MotionEvent.ACTION_UP, 50, 330);
        tap(300, 330);
        assertEquals(List.of(Color.RED, Color.BLUE), picked);
    }

    @Test
    public void aShadeInTheSquareFollowsTheHueStrip() {
        // The square's top right corner is the pure hue of the strip, and the strip, drawn from
        // x 10, gives the hue drawn where it is touched: strip entry 194 at x 204.
        tap(265, 50.5f);
        // The button now reports the shade chosen just before, rgb(255, 15, 0). After the strip
        // tap it reports rgb(132, 255, 0).
        tap(50, 330);
        tap(204, 20);
        tap(50, 330);
        assertEquals(List.of(Color.rgb(255, 15, 0), Color.rgb(132, 255, 0)), picked);
    }
}
