package device;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityWindowInfo;

/**
 * Stand-in for the windows that the device's window manager reports, which Robolectric lacks: a
 * window's root is the node tree of the window's view, built as Robolectric builds the active
 * window's root. DeviceUiAutomation makes the windows. Listed as a shadow in robolectric.properties.
 */
@Implements(AccessibilityWindowInfo.class)
public class DeviceAccessibilityWindowInfo extends ShadowAccessibilityWindowInfo {
    private View mView;

    /**
     * A window of the given type whose root is the node tree of the given view, none for null.
     */
    static AccessibilityWindowInfo obtain(int type, View view) {
        // Only the type and root are set; id, layer and bounds keep their defaults, unlike a
        // device's windows.
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        window.setType(type);
        ((DeviceAccessibilityWindowInfo) Shadow.extract(window)).mView = view;
        return window;
    }

    @Implementation
    protected AccessibilityNodeInfo getRoot() {
        if (mView == null) {
            return null;
        }
        AccessibilityNodeInfo[] root = new AccessibilityNodeInfo[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            root[0] = new AccessibilityNodeInfo(mView);
            root[0].setQueryFromAppProcessEnabled(mView, true);
            root[0].refresh();
        });
        return root[0];
    }
}
