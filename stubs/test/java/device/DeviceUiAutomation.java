package device;

import android.app.UiAutomation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device's system UI, which Robolectric lacks: it records the global actions
 * (notifications, quick settings, recent apps) that UiAutomation performs. Listed as a shadow in
 * robolectric.properties.
 */
@Implements(UiAutomation.class)
public class DeviceUiAutomation extends ShadowUiAutomation {
    private static final List<Integer> sGlobalActions = new CopyOnWriteArrayList<Integer>();

    @Implementation
    protected boolean performGlobalAction(int action) {
        sGlobalActions.add(action);
        return true;
    }

    public static List<Integer> getGlobalActions() {
        return sGlobalActions;
    }
}
