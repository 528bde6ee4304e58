package device;

import android.app.Activity;
import android.app.IActivityController;
import android.content.Intent;
import android.os.RemoteException;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Stand-in for the parts of a device that Robolectric lacks, started by the host before a test:
 * the activity manager's reports of activity starts and resumes to the registered controller, a
 * clock that moves with real time, and the start of the activity for an intent that the test
 * launched.
 */
public final class Device {
    private static final long CLOCK_TICK = 10;

    private static Thread sClock;

    private Device() {
    }

    /**
     * Reports the activity starts and resumes of the current test and keeps the clock moving.
     */
    public static synchronized void start() {
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            IActivityController controller = DeviceActivityManager.getController();
            if (controller == null) {
                return;
            }
            try {
                if (stage == Stage.PRE_ON_CREATE) {
                    // The controller's answers are ignored, so the activity starts and resumes
                    // anyway; on a device a false answer stops it.
                    controller.activityStarting(activity.getIntent(), activity.getPackageName());
                } else if (stage == Stage.RESUMED) {
                    controller.activityResuming(activity.getPackageName());
                }
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
        if (sClock == null) {
            sClock = new Thread(Device::runClock, "device clock");
            sClock.setDaemon(true);
            sClock.start();
        }
    }

    /**
     * Advances Robolectric's clock, which stands still, by the real time elapsed.
     */
    private static void runClock() {
        long last = System.nanoTime();
        while (true) {
            try {
                Thread.sleep(CLOCK_TICK);
            } catch (InterruptedException e) {
                return;
            }
            long elapsed = (System.nanoTime() - last) / 1000000;
            // Time jumps in whole milliseconds, at least every 10 ms, not smoothly as on a device;
            // the remainder carries over.
            ShadowSystemClock.advanceBy(Duration.ofMillis(elapsed));
            last += elapsed * 1000000;
        }
    }

    /**
     * Starts, on the main looper, the activity for the next intent that the application started.
     */
    public static Activity startActivity() throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity[] activity = new Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity[0] = Robolectric.buildActivity(activityClass, intent).setup().get());
        return activity[0];
    }
}
