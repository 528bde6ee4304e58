/*
 * Drives the device-level commands of CommandsTestCase and checks each against Robolectric's
 * shadow of the service it acts on: power, keyguard, audio, the global actions that
 * DeviceUiAutomation records, and the AndroidTestBridge log. testPacing times commands under each
 * pacing setting and checks that each reset brings back a shorter default. The property files are
 * written before the class's tests run and deleted after them.
 */
package com.sonyericsson.test.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.accessibilityservice.AccessibilityService;
import android.app.IActivityController;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;

import com.sonyericsson.test.acceptancetest.util.ModuleProperties;
import com.sonyericsson.test.acceptancetest.util.TestProperties;
import com.sonyericsson.test.example.ExampleActivity;

import device.Device;
import device.DeviceActivityManager;
import device.DeviceUiAutomation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Device state, sound, pacing, activity switches and device events, properties.
 */
public class DeviceCommandsTest extends CommandsTestCase {

    private static Object getSystemService(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    @Test
    public void testDeviceState() {
        assertArrayEquals(new int[] {480, 800 }, getScreenSize());
        // Build.HARDWARE is read at each call: setting it to ranchu flips the answer, so the
        // result is not kept from the first call.
        assertFalse(isRunningInEmulator());
        ShadowBuild.setHardware("ranchu");
        assertTrue(isRunningInEmulator());
        assertFalse(isInputMethodWindowOpened());
        // Clicking the edit field opens the input method; setText must close it again without
        // finishing the activity.
        clickItemWithId("edit");
        assertTrue(isInputMethodWindowOpened());
        setText("edit", "Set");
        assertFalse(isInputMethodWindowOpened());
        assertFalse(mActivity.isFinishing());

        assertTrue(isScreenOn());
        // Forcing the shadow non-interactive turns isScreenOn false; wakeDevice must bring it
        // back, and stayAwake must leave the newest wake lock held.
        Shadows.shadowOf((PowerManager) getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertFalse(isScreenOn());
        wakeDevice();
        assertTrue(isScreenOn());
        stayAwake();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is fetched after each command, so the check sees the state that command left.
        disableLockScreen();
        assertFalse(Shadows.shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        enableLockScreen();
        assertTrue(Shadows.shadowOf(keyguard.newKeyguardLock("test")).isEnabled());

        // Cleared so only the three commands below count; openStatusBar and openNotification both
        // record GLOBAL_ACTION_NOTIFICATIONS, which is why it appears twice.
        DeviceUiAutomation.getGlobalActions().clear();
        openStatusBar();
        openNotification();
        openQuickSettings();
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS),
                DeviceUiAutomation.getGlobalActions());

        // Landscape gives ROTATION_90, landscape right gives ROTATION_270 and portrait gives
        // ROTATION_0.
        setOrientationLandscape();
        assertEquals(Surface.ROTATION_90, getRotation());
        setOrientationLandscapeRight();
        assertEquals(Surface.ROTATION_270, getRotation());
        setOrientationPortrait();
        assertEquals(Surface.ROTATION_0, getRotation());
    }

    @Test
    public void testSound() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // setSoundLevelLow puts the music stream at volume 1. The timed form, here waiting up to
        // 100 ms, passes once the shadow reports music playing.
        assertSoundHeard(false);
        setSoundLevelLow();
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Shadows.shadowOf(audio).setIsMusicActive(true);
        assertSoundHeard(true);
        assertSoundHeard(100);
    }

    private static long elapsed(long since) {
        return SystemClock.uptimeMillis() - since;
    }

    @Test
    public void testPacing() {
        // A 3000 ms timeout makes a search for absent text last at least that long; after
        // resetTimeout the same search ends sooner, so the default is below 3000.
        setTimeout(3000);
        long start = SystemClock.uptimeMillis();
        assertFalse(isViewWithTextPresent("Nothing"));
        assertTrue(elapsed(start) >= 3000);
        resetTimeout();
        start = SystemClock.uptimeMillis();
        assertFalse(isViewWithTextPresent("Nothing"));
        assertTrue(elapsed(start) < 3000);

        // In the same way, the retry time bounds how long a failing coordinate lookup keeps trying
        // before it throws.
        setRetryTime(2000);
        start = SystemClock.uptimeMillis();
        assertThrows(AssertionError.class, () -> getCoordinatesForViewWithText("Nothing"));
        assertTrue(elapsed(start) >= 2000);
        resetRetryTime();
        start = SystemClock.uptimeMillis();
        assertThrows(AssertionError.class, () -> getCoordinatesForViewWithText("Nothing"));
        assertTrue(elapsed(start) < 2000);

        // Measured in real time: 300 ms is 300000000 ns, the least that entering one character may
        // take. After the reset, sleep(200) must still wait 200 ms.
        setSpeedReduction(300);
        long realStart = System.nanoTime();
        enterText("x");
        assertTrue(System.nanoTime() - realStart >= 300000000L);
        resetSpeedReduction();
        realStart = System.nanoTime();
        sleep(200);
        assertTrue(System.nanoTime() - realStart >= 200000000L);

        // A scale of 0.5 halves each coordinate, so a click at 200,600 lands at 100,300.
        setScreenScale(0.5);
        clickPoint(200, 600);
        assertArrayEquals(new int[] {100, 300 }, lastTouch(MotionEvent.ACTION_UP));
        resetScreenScale();
        clickPoint(200, 600);
        assertArrayEquals(new int[] {200, 600 }, lastTouch(MotionEvent.ACTION_UP));
    }

    @Test
    public void testActivitySwitchesAndDeviceEvents() throws Exception {
        // The first wait comes before any launch and must return. launchApp only asks for the
        // activity, Device.startActivity starts it, and the second wait sees the switch.
        waitForActivitySwitch();
        launchApp(RuntimeEnvironment.getApplication().getPackageName(), ExampleActivity.class.getName());
        Device.startActivity();
        waitForActivitySwitch();

        IActivityController activityManager = DeviceActivityManager.getController();
        // The controller answers false to the crash and -1 to the hang, and logs both events under
        // AndroidTestBridge, as it does the activity start.
        assertFalse(activityManager.appCrashed("com.example", 12, "short", "crashed", 0, "trace"));
        assertEquals(-1, activityManager.appNotResponding("com.example", 12, "busy"));
        List<String> lines = ShadowLog.getLogsForTag("AndroidTestBridge").stream().map(log -> log.msg).toList();
        assertTrue(lines.containsAll(List.of("activityStarting " + RuntimeEnvironment.getApplication().getPackageName()
                + " " + ExampleActivity.class.getName(), "appCrashed com.example crashed",
                "appNotResponding com.example busy")));
    }

    private static final File TEST_PROPERTIES = new File(TestProperties.PROPERTIES_FILENAME);
    private static final File MODULE_PROPERTIES = new File(ModuleProperties.PROPERTIES_FILENAME);

    @BeforeClass
    public static void writePropertyFiles() throws IOException {
        TEST_PROPERTIES.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(TEST_PROPERTIES)) {
            // count parses to 12; word is not a number, and getPropertyInt reads it as 0.
            writer.write("emulator_port=5556\ncount=12\nword=twelve\n");
        }
        try (FileWriter writer = new FileWriter(MODULE_PROPERTIES)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                    + "<properties><entry key=\"module\">camera</entry></properties>\n");
        }
    }

    @AfterClass
    public static void deletePropertyFiles() {
        TEST_PROPERTIES.delete();
        MODULE_PROPERTIES.delete();
    }

    @Test
    public void testProperties() {
        // the file's value over the default 5554
        assertEquals("5556", getProperty("emulator_port"));
        assertEquals(12, getPropertyInt("count"));
        assertEquals(0, getPropertyInt("word"));
        // A missing test property gives null, while a missing module property gives an empty
        // string.
        assertNull(getProperty("unknown"));
        assertEquals("camera", getModuleProperty("module"));
        assertEquals("", getModuleProperty("unknown"));
    }
}
