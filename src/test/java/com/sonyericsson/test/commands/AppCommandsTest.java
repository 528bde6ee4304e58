/*
 * Drives CommandsActivity through the commands a test writer uses and checks the result in the
 * activity's state or in its record of keys and touches. Key events are read back through keyLog
 * as "down"/"up" plus key code and shift state. Touch checks go through lastTouch and the touches
 * list. Each test starts from the app launched by CommandsTestCase.startApp.
 */
package com.sonyericsson.test.commands;

import static org.junit.Assert.assertArrayEquals;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sonyericsson.test.example.ExampleActivity;

import device.Device;
import device.DeviceActivityManager;
import device.DeviceUiAutomation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Set up, launch, keys, text, clicks, lists and long presses.
 */
public class AppCommandsTest extends CommandsTestCase {

    private List<String> keyLog() {
        List<String> log = new ArrayList<String>();
        for (KeyEvent event : mActivity.keys) {
            // "down 59 shift" means a down of key code 59 while shift is pressed.
            log.add((event.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + event.getKeyCode()
                    + (event.isShiftPressed() ? " shift" : ""));
        }
        return log;
    }

    @Test
    public void testSetUpJoinsEngineBridgeAndActivityController() {
        assertNotNull(DeviceActivityManager.getController());
        waitForActivitySwitch();
        assertEquals("Hello", getTextFromViewWithId("title"));
    }

    @Test
    public void testLaunchAppByNameAndByIntent() throws Exception {
        assertEquals(CommandsActivity.class, mActivity.getClass());
        launchApp(new Intent().setClassName(RuntimeEnvironment.getApplication(), ExampleActivity.class.getName()));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // A launch by intent must add FLAG_ACTIVITY_NEW_TASK, which is checked on the intent the
        // application recorded.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity activity = Device.startActivity();
        assertEquals(ExampleActivity.class, activity.getClass());
        waitForActivitySwitch();
    }

    @Test
    public void testPressKeys() {
        pressKey(KeyEvent.KEYCODE_A);
        pressTwoKeys(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_B);
        // Key codes: 29 is A, 59 is SHIFT_LEFT, 30 is B. The release of shift comes last and
        // carries no shift state.
        assertEquals(List.of("down 29", "up 29", "down 59 shift", "down 30 shift", "up 30 shift", "up 59"), keyLog());

        mActivity.keys.clear();
        longPressKey(KeyEvent.KEYCODE_C, 300);
        // A long press gives three events: the down, a repeat marked as a long press, then the up.
        KeyEvent up = mActivity.keys.get(2);
        assertEquals(List.of("down 31", "down 31", "up 31"), keyLog());
        assertTrue(mActivity.keys.get(1).isLongPress());
        // 250 rather than 300 leaves a margin for the timing of the check against the 300 ms
        // press.
        assertTrue(up.getEventTime() - up.getDownTime() >= 250);

        mActivity.keys.clear();
        pressBackNTimes(2);
        // Key code 4 is BACK, pressed twice.
        assertEquals(List.of("down 4", "up 4", "down 4", "up 4"), keyLog());

        pressInputDoneKey();
        assertArrayEquals(new int[] {470, 790 }, lastTouch(MotionEvent.ACTION_UP));
        pressRecentApps();
        // Recents is performed as a global action, not as a key event.
        assertTrue(DeviceUiAutomation.getGlobalActions().contains(AccessibilityService.GLOBAL_ACTION_RECENTS));
    }

    @Test
    public void testEnterText() {
        clickItemWithId("edit");
        enterText("Typed 1");
        assertEquals("Typed 1", getTextFromViewWithId("edit"));
        setText("edit", "Set");
        assertEquals("Set", getTextFromViewWithId("edit"));
    }

    @Test
    public void testClickViews() {
        clickItemWithText("Change");
        assertEquals("Changed", getTextFromViewWithId("title"));
        // The title is put back before each click so that each click is seen to change it.
        setTitle("Hello");
        clickItemWithDescription("change button");
        assertEquals("Changed", getTextFromViewWithId("title"));
        setTitle("Hello");
        // The pattern must match the whole description "change button" that CommandsActivity sets.
        clickItemWithDescRegExp("change b.*");
        assertEquals("Changed", getTextFromViewWithId("title"));

        clickItemWithType("android.widget.CheckBox");
        assertTrue(isCheckboxChecked("checkbox"));
        // Clicking the checkbox by id after clicking it by type unchecks it again.
        clickId("checkbox");
        assertFalse(isCheckboxChecked("checkbox"));

        Rect edit = boundsOf(android.R.id.edit);
        clickPoint(edit.centerX(), edit.centerY());
        // The touch lands in screen coordinates at the centre of the edit field.
        assertArrayEquals(new int[] {edit.centerX(), edit.centerY() }, lastTouch(MotionEvent.ACTION_UP));
    }

    @Test
    public void testListsGridsTabsAndChildren() {
        // Three rows come from the list and four cells from the grid that CommandsActivity adds.
        assertEquals(3, getListLength());
        assertEquals(3, getListLength("list", null, 0));
        assertEquals(4, getGridViewLength());

        clickItemInList(2);
        assertTextPresent("Clicked Row 2");
        clickItemInList(0, 1);
        assertTextPresent("Clicked Row 1");
        clickChildItem("list", 0, 0);
        assertTextPresent("Clicked Row 0");
        clickItemWithIdChild("list", 2);
        assertTextPresent("Clicked Row 2");
        clickTabItem(1);
        assertTextPresent("Selected Tab B");
    }

    @Test
    public void testLongPress() {
        longPressItemWithText("Change");
        assertTextPresent("Long pressed");
        longPressItemInList(1);
        assertTextPresent("Long pressed Row 1");

        longPressCoordinates(100, 500, 300);
        MotionEvent up = mActivity.touches.get(mActivity.touches.size() - 1);
        assertArrayEquals(new int[] {100, 500 }, lastTouch(MotionEvent.ACTION_DOWN));
        assertEquals(MotionEvent.ACTION_UP, up.getAction());
        // The 300 ms hold is checked with the same 250 ms margin as the long key press.
        assertTrue(up.getEventTime() - up.getDownTime() >= 250);
    }
}
