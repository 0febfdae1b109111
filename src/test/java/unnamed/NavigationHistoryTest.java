/*
 * Checks how NavigationHistory walks back and forward through a list of ids capped at ten: either
 * end gives null, a push past ten drops the oldest id, a push after going back overwrites the next
 * entry, and removeCurrent drops the current id.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.*;

public class NavigationHistoryTest {

    /** A history as the random viewer keeps it: the first id added, the others pushed. */
    private static NavigationHistory history(int size) {
        NavigationHistory h = new NavigationHistory();
        h.add("0");
        for (int i = 1; i < size; i++) {
            h.push(String.valueOf(i));
        }
        return h;
    }

    @Test
    public void backStopsAtTheStartAndForwardAtTheEnd() {
        NavigationHistory h = history(3);
        assertNull(h.forward());
        assertEquals("1", h.back());
        assertEquals("0", h.back());
        assertNull(h.back());
        assertEquals("1", h.forward());
        assertEquals("2", h.forward());
        assertNull(h.forward());
    }

    @Test
    public void pushingPastTenShiftsOutTheOldest() {
        NavigationHistory h = history(10);
        // Ids 0 to 9 fill all ten slots, so pushing 10 drops 0; index 0 then holds 1, and the
        // current id is 10, one step past 9.
        h.push("10");
        assertEquals(10, h.size());
        assertEquals("1", h.get(0));
        assertEquals("9", h.back());
        assertEquals("10", h.forward());
    }

    @Test
    public void anEmptyHistoryTakesMoreThanTenPushes() {
        NavigationHistory h = new NavigationHistory();
        for (int i = 0; i < 11; i++) {
            h.push(String.valueOf(i));
        }
        assertEquals("1", h.get(0));
        assertEquals("9", h.back());
    }

    @Test
    public void pushingAfterGoingBackInAFullHistoryOverwritesTheNextEntry() {
        NavigationHistory h = history(10);
        h.back();
        h.back();
        // Two steps back leave the position at index 7, so x overwrites index 8 while 9 stays at
        // index 9; the size stays 10 and forward gives 9.
        h.push("x");
        assertEquals(10, h.size());
        assertEquals("x", h.get(8));
        assertEquals("9", h.forward());
    }

    @Test
    public void removeCurrentStepsBackUnlessAtTheStart() {
        NavigationHistory h = history(3);
        h.removeCurrent();
        assertEquals(2, h.size());
        assertNull(h.forward());
        assertEquals("0", h.back());
        // At index 0 the position cannot step back, so 1 slides into index 0 and back has nothing
        // before it.
        h.removeCurrent();
        assertEquals("1", h.get(0));
        assertNull(h.back());
    }
}
