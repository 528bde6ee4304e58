package device;

import android.app.UiAutomation;
import android.content.Context;
import android.os.PowerManager;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityWindowInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device's system UI, which Robolectric lacks: it records the global actions
 * (notifications, quick settings, recent apps) that UiAutomation performs, lists the shown windows
 * (the app's, and the input method's while the soft keyboard shows), and takes the keys that the
 * system takes: the wake key turns the screen on, and the back key hides a shown soft keyboard.
 * Listed as a shadow in robolectric.properties.
 */
@Implements(UiAutomation.class)
public class DeviceUiAutomation extends ShadowUiAutomation {
    private static final List<Integer> sGlobalActions = new CopyOnWriteArrayList<Integer>();

    @Implementation
    protected boolean performGlobalAction(int action) {
        // Only recorded: nothing opens on screen, and every action gives true, even one a device
        // would reject.
        sGlobalActions.add(action);
        return true;
    }

    public static List<Integer> getGlobalActions() {
        return sGlobalActions;
    }

    private static Object getSystemService(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    private static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static boolean isSoftInputVisible() {
        return Shadows.shadowOf(getInputMethodManager()).isSoftInputVisible();
    }

    @Implementation
    protected List<AccessibilityWindowInfo> getWindows() {
        List<AccessibilityWindowInfo> windows = new ArrayList<AccessibilityWindowInfo>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (view.isShown()) {
                    windows.add(DeviceAccessibilityWindowInfo.obtain(AccessibilityWindowInfo.TYPE_APPLICATION, view));
                }
            }
        });
        if (isSoftInputVisible()) {
            // This keyboard window has no root, so no view in it can be found, unlike a device's
            // input method window.
            windows.add(DeviceAccessibilityWindowInfo.obtain(AccessibilityWindowInfo.TYPE_INPUT_METHOD, null));
        }
        return windows;
    }

    @Implementation
    @Override
    protected boolean injectInputEvent(InputEvent event, boolean sync) {
        int keyCode = event instanceof KeyEvent ? ((KeyEvent) event).getKeyCode() : KeyEvent.KEYCODE_UNKNOWN;
        if (keyCode == KeyEvent.KEYCODE_WAKEUP) {
            Shadows.shadowOf((PowerManager) getSystemService(Context.POWER_SERVICE)).turnScreenOn(true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isSoftInputVisible()) {
            if (((KeyEvent) event).getAction() == KeyEvent.ACTION_UP) {
                InstrumentationRegistry.getInstrumentation().runOnMainSync(
                        () -> getInputMethodManager().hideSoftInputFromWindow(null, 0));
            }
            return true;
        }
        return super.injectInputEvent(event, sync);
    }
}
