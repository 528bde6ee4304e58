/*
 * Checks the TestEngine rules that the commands rely on, reading the results back from the
 * activity's title, keys and touches, or from elapsed time.
 */
package com.sonyericsson.test.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The rules of TestEngine that the commands rest on.
 */
public class EngineRulesTest extends CommandsTestCase {

    @Test
    public void testIndexLookupsCountOnlyEnabledViews() {
        // without an index the first "Twin", which is disabled, is clicked
        clickItemWithText("Twin");
        assertEquals("Hello", getTextFromViewWithId("title"));
        // Index 0 skips the disabled Twin and clicks the second one, which sets the title to Twin
        // 2; there is no other enabled Twin, so index 1 is absent.
        clickItemWithText("Twin", 0);
        assertEquals("Twin 2", getTextFromViewWithId("title"));
        assertFalse(isViewWithTextPresent("Twin", 1));
    }

    @Test
    public void testChildIndexPastTheLastChildFails() {
        // The list has 3 children, so valid indexes are 0 to 2; both 3 and 5 fail with a message
        // giving the count and the index asked for.
        assertTrue(assertThrows(AssertionError.class, () -> clickItemInList(3)).getMessage()
                .endsWith("does not have requested child. No of children: 3 Index requested: 3"));
        assertTrue(assertThrows(AssertionError.class, () -> getCoordinatesForView("list", null, null, -1, 5))
                .getMessage().endsWith("does not have requested child. No of children: 3 Index requested: 5"));
    }

    @Test
    public void testClickItemWithRegExpTakesPlainTextAsSubstring() {
        // hang matches inside Change. Row [12] matches Row 1 and Row 2, and the first of them, Row
        // 1, is clicked.
        clickItemWithRegExp("hang");
        assertEquals("Changed", getTextFromViewWithId("title"));
        clickItemWithRegExp("Row [12]");
        assertTextPresent("Clicked Row 1");
    }

    @Test
    public void testAssertSoundHeardWaits() {
        long start = System.nanoTime();
        // assertSoundHeard polls: it fails only after the whole 200 ms, and it passes when music
        // starts 100 ms into a 2000 ms wait.
        assertThrows(AssertionError.class, () -> assertSoundHeard(200));
        assertTrue(System.nanoTime() - start >= 200000000L);

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        new Thread(() -> {
            sleep(100);
            Shadows.shadowOf(audio).setIsMusicActive(true);
        }).start();
        assertSoundHeard(2000);
    }

    @Test
    public void testRedoLastAction() {
        // Redo with no earlier action does nothing. It then repeats the key press, adding events
        // from index 2 up to 4 in all; later it repeats only the click, so the key count stays 4.
        redoLastAction();
        assertTrue(mActivity.keys.isEmpty() && mActivity.touches.isEmpty());

        pressKey(KeyEvent.KEYCODE_D);
        redoLastAction();
        assertEquals(4, mActivity.keys.size());
        assertEquals(KeyEvent.KEYCODE_D, mActivity.keys.get(2).getKeyCode());

        clickPoint(100, 600);
        mActivity.touches.clear();
        redoLastAction();
        assertArrayEquals(new int[] {100, 600 }, lastTouch(MotionEvent.ACTION_UP));
        assertEquals(4, mActivity.keys.size());
    }
}
