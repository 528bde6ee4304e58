/*
 * Base class for the command tests. Each test gets a fresh device setup with CommandsActivity
 * launched through the bridge and kept in mActivity. The test body runs apart from the main
 * thread, so view reads and changes go through onMainSync. The touch helpers turn the activity's
 * recorded motion events into screen points or gesture strings.
 */
package com.sonyericsson.test.commands;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sonyericsson.test.acceptancetest.AcceptanceTestCase;

import device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A test case as a user writes one, on CommandsActivity, with Robolectric as the host: each test starts
 * with the device stand-ins started and the app launched and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public abstract class CommandsTestCase extends AcceptanceTestCase {
    /**
     * Short waits: a missing view fails after twice this.
     */
    protected static final int TIMEOUT = 500;

    protected CommandsActivity mActivity;

    protected CommandsTestCase() {
        // The second argument is the same 0 as in the tagged constructor.
        super(TIMEOUT, 0);
    }

    /**
     * With extended logging under the given tag.
     */
    protected CommandsTestCase(String tagName) {
        super(TIMEOUT, 0, tagName, true, true);
    }

    @Before
    public void startApp() throws Exception {
        Device.start();
        // launchApp only issues the start request. The activity instance comes from
        // Device.startActivity, and the cast fails if another activity was started.
        launchApp(RuntimeEnvironment.getApplication().getPackageName(), CommandsActivity.class.getName());
        mActivity = (CommandsActivity) Device.startActivity();
    }

    protected static void onMainSync(Runnable runnable) {
        // Runs the block on the main thread and returns only after it has finished, so values it
        // writes can be read right after.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(runnable);
    }

    protected void setTitle(String title) {
        onMainSync(() -> ((TextView) mActivity.findViewById(android.R.id.title)).setText(title));
    }

    /**
     * The bounds on the screen of the view with the given id.
     */
    protected Rect boundsOf(int id) {
        Rect bounds = new Rect();
        onMainSync(() -> {
            View view = mActivity.findViewById(id);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The screen location is the top-left corner, and the width and height give the
            // bottom-right. A view at (20, 300) that is 200 wide and 48 high gives
            // [20,300][220,348].
            bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        });
        return bounds;
    }

    /**
     * The touches of the given action that reached the app, as {x, y} on the screen.
     */
    protected List<int[]> touches(int action) {
        List<int[]> points = new ArrayList<int[]>();
        for (MotionEvent event : mActivity.touches) {
            // Compares the masked action, so pointer-index bits in the action do not hide a match.
            if (event.getActionMasked() == action) {
                // Raw coordinates are screen positions, matching the coordinates the commands
                // inject.
                points.add(new int[] {(int) event.getRawX(), (int) event.getRawY() });
            }
        }
        return points;
    }

    /**
     * The touches that reached the app, as "down x,y", "move x,y" and "up x,y", and forgets them.
     */
    protected List<String> takeGesture() {
        List<String> gesture = new ArrayList<String>();
        for (MotionEvent event : mActivity.touches) {
            // actionToString gives names such as "ACTION_DOWN", and dropping the first seven
            // characters leaves "down". A release at (100, 500) becomes "up 100,500".
            gesture.add(MotionEvent.actionToString(event.getActionMasked()).substring(7).toLowerCase() + " "
                    + (int) event.getRawX() + "," + (int) event.getRawY());
        }
        // Clearing the record means the next call returns only the touches made after this one.
        mActivity.touches.clear();
        return gesture;
    }

    protected int[] lastTouch(int action) {
        List<int[]> points = touches(action);
        // Fails with an index exception when no touch with that action was recorded.
        return points.get(points.size() - 1);
    }
}
