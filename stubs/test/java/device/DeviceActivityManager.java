package device;

import android.app.ActivityManager;
import android.app.IActivityController;
import android.app.IActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the device's activity manager service, which Robolectric lacks: it keeps the
 * IActivityController that a test registers, so that Device can report activity starts and resumes
 * to it, and a test a crash or an ANR. Listed as a shadow in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class DeviceActivityManager extends ShadowActivityManager {
    private static volatile IActivityController sController;

    /**
     * Every other call of this service falls to IActivityManager.Default and only returns null, 0
     * or false.
     */
    private static final IActivityManager sService = new IActivityManager.Default() {
        @Override
        public void setActivityController(IActivityController watcher, boolean imAMonkey) {
            sController = watcher;
        }
    };

    @Implementation
    protected static IActivityManager getService() {
        return sService;
    }

    /**
     * The registered controller, to report to; null while none is registered.
     */
    public static IActivityController getController() {
        return sController;
    }
}
