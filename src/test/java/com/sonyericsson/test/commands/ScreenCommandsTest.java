/*
 * Checks the screen commands of CommandsTestCase against the activity's view bounds, the gesture
 * and touch points it records, and its screenshot. Gestures are compared as lines of down, move
 * and up points, or through takeGestureEnds when there are too many points to list. Most expected
 * numbers are pixels on the 480 by 800 screen.
 */
package com.sonyericsson.test.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.List;

/**
 * Drags, scrolls, presence checks, reading views, coordinates, pixels and OCR.
 */
public class ScreenCommandsTest extends CommandsTestCase {

    /**
     * Centre of the bounds as x then y, the point the coordinate lookups are expected to return.
     */
    private static int[] center(Rect bounds) {
        return new int[] {bounds.centerX(), bounds.centerY() };
    }

    private static void assertInside(Rect bounds, int[] point) {
        assertTrue(point[0] + "," + point[1] + " outside " + bounds, bounds.contains(point[0], point[1]));
    }

    /**
     * The first and the last point of the gesture, and how many points it had.
     */
    private List<String> takeGestureEnds() {
        List<String> gesture = takeGesture();
        return List.of(gesture.get(0), gesture.get(gesture.size() - 1), String.valueOf(gesture.size()));
    }

    @Test
    public void testDragViewsAndGestures() {
        // A view-to-view drag presses at the source's centre, makes one move to the target's
        // centre and releases there.
        dragViewByIdToView("button1", "checkbox");
        assertEquals(List.of("down 240,99", "move 240,331", "up 240,331"), takeGesture());
        dragViewByIdToView(null, "android.widget.Button", 1, "icon", null, -1);
        assertEquals(List.of("down 132,371", "move 206,367", "up 206,367"), takeGesture());
        dragViewByTextToId("Row 0", "edit");
        assertEquals(List.of("down 240,147", "move 240,292", "up 240,292"), takeGesture());

        // Each move adds 20 px across and 100 px down until y reaches 600 at x 110; a last move
        // then lands on 113,600.
        dragViewBetweenTwoPosition(10, 100, 113, 600, 10);
        assertEquals(List.of("down 10,100", "move 30,200", "move 50,300", "move 70,400", "move 90,500",
                "move 110,600", "move 113,600", "up 113,600"), takeGesture());
        dragViewBetweenTwoPosition(10, 100, 20, 200);
        assertEquals(List.of("down 10,100", "up 20,200", "8"), takeGestureEnds());

        float[][] path = {{10, 20 }, {30, 40 }, {50, 60 } };
        // One move for each later point, then the release at the last point; with 10, the path has
        // 4 points in all.
        dragGesture(path);
        assertEquals(List.of("down 10,20", "move 30,40", "move 50,60", "up 50,60"), takeGesture());
        dragGesture(path, 10);
        assertEquals(List.of("down 10,20", "up 50,60", "4"), takeGestureEnds());
        // only as many points follow the first as there are pauses
        dragGesture(path, new int[] {10 });
        assertEquals(List.of("down 10,20", "move 30,40", "up 30,40"), takeGesture());
    }

    @Test
    public void testScroll() {
        // 60% of the 800 px high screen, centred; horizontally the width less 10 px at each edge
        scrollDown();
        // Worked: 60% of 800 is 480, centred on 400, so the swipe runs from 640 to 160 at x 240 in
        // 52 points; scrollUp(2) gives 4 points.
        assertEquals(List.of("down 240,640", "up 240,160", "52"), takeGestureEnds());
        scrollUp(2);
        assertEquals(List.of("down 240,160", "up 240,640", "4"), takeGestureEnds());
        scrollLeft();
        assertEquals(List.of("down 10,600", "up 470,600", "52"), takeGestureEnds());
        scrollRight(3);
        // scrollRight(3) makes 5 points, two more than its count, just as scrollUp(2) made 4.
        assertEquals(List.of("down 470,600", "up 10,600", "5"), takeGestureEnds());

        // On a view, the swipe keeps the screen's vertical extent but takes the view's x: 206 for
        // the icon and 132 for the second Twin.
        scrollDownOnView("icon");
        assertEquals(List.of("down 206,640", "up 206,160", "52"), takeGestureEnds());
        scrollUpOnView(1, null, "Twin", null, 1);
        assertEquals(List.of("down 132,160", "up 132,640", "3"), takeGestureEnds());

        scrollDownNTimes(2);
        scrollUpNTimes(1);
        // Three scrolls give three ACTION_DOWN touches, one per gesture.
        assertEquals(3, touches(MotionEvent.ACTION_DOWN).size());
    }

    @Test
    public void testPresenceChecksAndAssertions() {
        assertTrue(isViewWithTextPresent("Hello"));
        assertFalse(isViewWithTextPresent("Nothing"));
        assertTrue(isViewWithIdPresent("edit"));
        assertTrue(isViewWithDescriptionPresent("red box"));
        assertTrue(isViewWithTypePresent("android.widget.GridView"));
        assertTrue(isViewWithTextMatches("Cell \\d"));
        assertTrue(isViewWithDescMatches("red.*"));
        assertFalse(isViewWithDescMatches("blue.*"));

        assertTextPresent("Row 1");
        assertTextNotPresent("Nothing");
        assertViewWithIdPresent("list");
        assertViewWithIdNotPresent("nothing");
        assertViewWithDescriptionPresent("change button");
        assertViewWithDescriptionNotPresent("nothing");
        assertViewWithTypePresent("android.widget.TabWidget", 0);

        // Failure messages name the kind of lookup, the value, and whether it was present.
        assertEquals("Text Hello was present",
                assertThrows(AssertionError.class, () -> assertTextNotPresent("Hello")).getMessage());
        assertEquals("View with id nothing was not present",
                assertThrows(AssertionError.class, () -> assertViewWithIdPresent("nothing")).getMessage());
    }

    @Test
    public void testReadViewState() {
        assertEquals("Hello", getTextFromViewWithId("title"));
        assertEquals("Change", getTextFromViewWithDescription("change button"));
        assertEquals("Twin", getTextFromViewWithType("android.widget.Button", 1));
        assertEquals("red box", getDescriptionFromViewWithType("android.view.View", 0));
        assertViewTextMatches("title", "Hel+o");
        assertFalse(isCheckboxChecked("checkbox"));
        clickItemWithText("Check");
        assertTrue(isCheckboxChecked("checkbox"));
        assertTrue(isCheckboxCheckedWithType("android.widget.CheckBox"));
    }

    @Test
    public void testCoordinatesAndHierarchy() {
        assertArrayEquals(center(boundsOf(android.R.id.button1)), getCoordinatesForViewWithId("button1"));
        assertArrayEquals(center(boundsOf(android.R.id.checkbox)), getCoordinatesForViewWithText("Check"));
        assertArrayEquals(center(boundsOf(android.R.id.edit)), getCoordinatesForViewWithType("android.widget.EditText"));
        assertArrayEquals(center(boundsOf(android.R.id.icon)), getCoordinatesForViewWithDescription("red box"));
        // List children are picked by index: child 1 is centred at 240,196 and child 2 at 240,245,
        // 49 px lower.
        assertArrayEquals(new int[] {240, 196 }, getCoordinatesForView("list", null, null, -1, 1));
        assertArrayEquals(new int[] {240, 245 }, getCoordinatesForView("list", null, null, null, 0, 2));
        assertArrayEquals(new int[] {240, 245 },
                getCoordinatesForViewInAllInteractiveWindows("list", null, null, null, -1, 2));

        // Tab B is found and clicked across all interactive windows, and the click's result shows
        // as the text Selected Tab B.
        assertTrue(isViewInAllInteractiveWindows(null, null, "Tab B", null, -1, -1));
        clickViewInAllInteractiveWindows(null, null, "Tab B", null, -1, -1);
        assertTextPresent("Selected Tab B");

        String line = "android.widget.Button text=Change id=android:id/button1 desc=change button bounds=[0,75][480,123]";
        // In the active-window dump the line stands on its own and is indented by eight spaces.
        assertTrue(dumpActiveWindowHierarchy().contains("\n        " + line + "\n"));
        assertTrue(dumpAllInteractiveWindowHierarchy().contains(line));

        // The popup's text is found by the all-windows search but not by the active-window lookup.
        onMainSync(mActivity::showPopup);
        assertTrue(isViewInAllInteractiveWindows(null, null, "Popup", null, -1, -1));
        assertFalse(isViewWithTextPresent("Popup"));
    }

    @Test
    public void testScreenshotPixels() {
        Bitmap screenshot = getScreenshot();
        assertEquals(480, screenshot.getWidth());
        assertEquals(800, screenshot.getHeight());

        Rect box = boundsOf(android.R.id.icon);
        long red = CommandsActivity.RED;
        assertEquals(red, getPixel(box.centerX(), box.centerY()));
        // The checksum adds up a 9 by 3 block around the point, so an all-red block gives 27 times
        // RED.
        assertEquals(27 * red, getPixelsCheckSum(box.centerX(), box.centerY()));
        // A single-pixel search returns the first match, which is the box's top-left corner.
        assertArrayEquals(new int[] {box.left, box.top }, getCoordinatesForViewWithPixel(red, "red box"));
        // the first and the last point whose 9x3 pixels are all red
        assertArrayEquals(new int[] {box.left + 4, box.top + 1 },
                getCoordinatesForViewWithPixelsCheckSum(27 * red, "red box"));
        assertArrayEquals(new int[] {box.left + 4, box.top + 1 },
                getCoordinatesForViewWithPixelsCheckSum(27 * red, "red box", 0));
        // Index -1 takes the last match. Rect's right and bottom are exclusive, so the last red
        // pixel is at right-1; a block centred 4 px inside it puts the point at right-5, and 1 px
        // inside puts it at bottom-2.
        assertArrayEquals(new int[] {box.right - 5, box.bottom - 2 },
                getCoordinatesForViewWithPixelsCheckSum(27 * red, "red box", -1));
        // No matching pixel gives -1,-1.
        assertArrayEquals(new int[] {-1, -1 }, getCoordinatesForViewWithPixel(1, "transparent"));
    }

    @Test
    public void testFindTextByOcr() {
        // OCR points only need to fall inside the view, not at its centre.
        assertInside(boundsOf(android.R.id.button1), getCoordinatesForViewWithTextByOCR("Change"));
        // the third "Row" on the screen is on the third row of the list
        Rect list = boundsOf(android.R.id.list);
        Rect row2 = new Rect(list.left, list.top + 2 * list.height() / 3, list.right, list.bottom);
        assertInside(row2, getCoordinatesForViewWithTextByOCR("Row", 2));
        // Text that OCR cannot find gives -1,-1, as with pixels.
        assertArrayEquals(new int[] {-1, -1 }, getCoordinatesForViewWithTextByOCR("Nothing"));
    }
}
