/*
 * A sample acceptance test run under Robolectric, whose native graphics mode renders real pixels
 * for screenshots and OCR. It goes through ExampleActivity's views in order, checks what each
 * action changed, and prints what it reads.
 */
package com.sonyericsson.test.example;

import com.sonyericsson.test.acceptancetest.AcceptanceTestCase;

import device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/**
 * An acceptance test as a user writes one, run by Robolectric as the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ExampleAcceptanceTest extends AcceptanceTestCase {

    public ExampleAcceptanceTest() {
        // 3 s timeout, no speed reduction, tag "Example", extended logging on
        super(3000, 0, "Example", true);
    }

    @Test
    public void testChangeTypeCheckAndPickARow() throws Exception {
        // The host's part: start the device stand-ins, then the activity that launchApp asked for
        Device.start();
        launchApp(RuntimeEnvironment.getApplication().getPackageName(), ExampleActivity.class.getName());
        Device.startActivity();

        // Waits for the switch to the started activity before any lookup.
        waitForActivitySwitch();
        System.out.println("Title: " + getTextFromViewWithId("title"));

        clickItemWithText("Change");
        assertTextPresent("Changed");
        System.out.println("Title after the click: " + getTextFromViewWithId("title"));

        clickItemWithId("edit");
        enterText("Typed text");
        System.out.println("Edit field: " + getTextFromViewWithId("edit"));

        clickItemWithText("Check");
        System.out.println("Check box checked: " + isCheckboxChecked("checkbox"));

        // Index 1 is the second row, Row 1, and clicking it sets the title that the next line
        // checks.
        clickItemInList(1);
        assertTextPresent("Clicked Row 1");
        System.out.println("Title after the list click: " + getTextFromViewWithId("title"));

        // OCR reads the rendered screen, so the typed text is found by how it looks.
        System.out.println("\"Typed\" found by OCR at "
                + Arrays.toString(getCoordinatesForViewWithTextByOCR("Typed")));
    }
}
