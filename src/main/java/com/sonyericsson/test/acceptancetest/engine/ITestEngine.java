package com.sonyericsson.test.acceptancetest.engine;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Command set for test scripts. Through ITestProperties it also carries property lookups. Index
 * arguments count matching views from 0, as the method docs state.
 */
public interface ITestEngine extends ITestProperties {

    /**
     * Unlike IAndroidTestBridge.launchApp, this declares no checked exception.
     */
    public void launchApp(String pkg, String cls);

    /**
     * Declares no checked exception, unlike the Intent overload on IAndroidTestBridge.
     */
    public void launchApp(Intent intent);

    /**
     * Press a key for once
     *
     * @param keyCode A key code
     */
    public void pressKey(int keyCode);

    /**
     * Press two keys together. Useful when you want to imitate combination keyboard shortcuts, like
     * shift+del etc.
     *
     * @param key1 First key code.
     * @param key2 Second key code.
     */
    public void pressTwoKeys(int key1, int key2);

    /**
     * Enter text into a text box that has focus
     *
     * @param text
     */
    public void enterText(String text);

    /**
     * Enter text into a text box with some specific text
     */
    public void setText(String id, String text);

    /**
     * Click on an item with the given text.
     *
     * @param text text label of the view to click
     *
     */
    public void clickItemWithText(String text) ;

    /**
     * Click on an item with the given text.
     *
     * @param label text label of the view to click
     */
    public void click(String label);

    /**
     * Click on an item with a specified id
     *
     * @param buttonId The button ID
     */
    public void clickItemWithId(String buttonId);

    /**
     * Click on the item of a specified id and occurence index. For example there
     * are 3 items matching the same id, this method can be used to click on the
     * specific one of the three. The default index starts from 0.
     *
     * @param buttonId The button ID
     * @param index The index of the item
     */
    public void clickItemWithId(String buttonId, int index);

    /**
     * Click on the view with the specified id
     *
     * @param id The view Id
     */
    public void clickId(String id);

    /**
     * Click on an item with a specified content description
     *
     * @param desc the description content of the item to click on
     *
     */
    public void clickItemWithDescription(String desc);

    /**
     * Click on an item with a specified content description and occurence index
     *
     * @param desc the description content of the item to click on
     * @param index The index of the item
     *
     */
    public void clickItemWithDescription(String desc, int index);

    /**
     * Click on an item with a specified regular expression content description.
     *
     * @param regExp the regular expression string to match target item
     */
    public void clickItemWithDescRegExp(String regExp);

    /**
     * Click on the item of a specified layout and occurence index.
     *
     * @param id The layout ID
     * @param childIndex The index of the child in the layout
     *
     */
    public void clickItemWithIdChild(String id, int childIndex);

    /**
     * Click on the item of a specified id and occurence index. For example there
     * are 3 items matching the same id, this method can be used to click on the
     * specific one of the three. The default index starts from 0.
     *
     * @param buttonId The button ID
     * @param indexId The layout index
     * @param indexChild The child index of the layout
     */
    public void clickChildItem(String buttonId, int indexId, int indexChild);

    /**
     *
     * Click on an item in a list, depends on its index, standing on top to
     * bottom of the view. For example an item ranks 3 in a view, and to click
     * on this item, the method should be invoked like:
     * <code>clickItemInList(2)</code>
     *
     * @param index The index of the item in the view
     */
    public void clickItemInList(int index);

    /**
     * Click on an item in a view, depends on its index.
     *
     * @param listIndex The index of the list view
     * @param itemIndex The index of the item in the list view
     */
    public void clickItemInList(int listIndex, int itemIndex);

    /**
     * Click on a tab item
     *
     * @param index The index of the tab item, standing from left to right
     *
     */
    public void clickTabItem(int index);

    /**
     * Drag view with one id to the view with another id
     * @param startId The start id
     * @param endId The end id
     */
    public void dragViewByIdToView(String startId, String endId);

    /**
     * Drag view from one position to dedicated id
     * @param startId The start id
     * @param startType The start type
     * @param startIndex The start index
     * @param endId The end id
     * @param endType The end type
     * @param endIndex The end index
     */
    public void dragViewByIdToView(String startId, String startType, int startIndex,
            String endId, String endType, int endIndex);

    /**
     * Drag the view with the given text to the view with the given id
     * @param text The text of the view to drag
     * @param id The id of the target view
     */
    public void dragViewByTextToId(String text, String id);

    /**
     * Drag between two positions
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     * @param sleepTime
     */
    public void dragViewBetweenTwoPosition(int startX, int startY, int endX, int endY, int sleepTime);

    /**
     * Drag between two positions
     * @param startX
     * @param startY
     * @param endX
     * @param endY
     */
    public void dragViewBetweenTwoPosition(int startX, int startY, int endX, int endY);


    /**
     * Click the "Done" button of a softkey.
     */
    public void pressInputDoneKey();

    /**
     * Check whether there is a view with specific text in the current screen.
     * This is a useful method if there is something changing in the current
     * Activity, if the corresponding text changes, you can use a "if" statement
     * to implement diferent flows.
     *
     * @param text text String
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithTextPresent(String text);

    /**
     * Check if a view with the specified id is present in the current screen.
     *
     * @param id
     * @return boolean, true if the item is in the current screen
     */
    public boolean isViewWithIdPresent(String id);

    /**
     * Check if a view with a specified id and occurence index is present in the
     * current screen.
     *
     * @param id
     * @param index Starting from 0
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithIdPresent(String id, int index);

    /**
     * Check if a view with specified description and occurrence index is present in a layout.
     *
     * @param desc description String
     * @param index Starting from 0
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithDescriptionPresent(String desc, int index);

    /**
     * Check if a view with specified description is present in a layout.
     *
     * @param desc description String
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithDescriptionPresent(String desc);

    /**
     * Return whether a view with specified regular expression content description is present.
     *
     * @param regExp description String
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithDescMatches(String regExp);

    /**
     * Return whether a view with specified class type is present.
     *
     * @param type, Strings like:
     *            android.widget.LinearLayout
     *            android.widget.Button
     *            android.widget.ImageButton
     *            android.widget.TextView
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithTypePresent(String type);

    /**
     * Return whether a view with specified class type and occurrence index is
     * present.
     *
     * @param type, Strings like:
     *            android.widget.LinearLayout
     *            android.widget.Button
     *            android.widget.ImageButton
     *            android.widget.TextView
     * @param index Starting from 0
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithTypePresent(String type, int index);

    /**
     * Return whether a view with specified regular expression content matches.
     *
     * @param regExp regular expression
     * @return boolean, true if the text is found in the current screen
     */
    public boolean isViewWithTextMatches(String regExp);

    /**
     * Assert if a text is present in the current screen. For example if
     * assertTextPresent("hello") is called, it requires that "hello" must be
     * found in the current screen, or the test will be failed.
     *
     * @param text
     */
    public void assertTextPresent(String text) ;

    /**
     * Counterpart of assertTextPresent(String).
     */
    public void assertTextNotPresent(String text);

    /**
     * Assert whether an item with the specified id is present in the current
     * screen. For example if assertViewWithIdPresent("buttonId") is called, it
     * requires that there must be an item with an id of "buttonId", or the test
     * will be failed.
     *
     * @param id
     */
    public void assertViewWithIdPresent(String id);

    /**
     * Assert that the item with the specified id is not present in the current
     * screen. For example if assertViewWithIdNotPresent("buttonId") is called,
     * it requires that there must not be an item with an id of "buttonId", or
     * the test will be failed.
     *
     * @param id
     */
    public void assertViewWithIdNotPresent(String id);

    /**
     * Assert that the item with the specific content description is present in
     * the current screen.
     *
     * @param desc
     */
    public void assertViewWithDescriptionPresent(String desc);


    /**
     * Assert the item (specified id) with the text is present in the current screen.
     * @param viewId      Id of the view for text lookup
     * @param regExp      The regular expression the text must match
     */
    public void assertViewTextMatches(String viewId, String regExp);

    /**
     * Assert that the item with the specific content description is not
     * present in the current screen.
     *
     * @param desc
     */
    public void assertViewWithDescriptionNotPresent(String desc);

    /**
     * Assert that a view with specified class type and occurrence index is
     * present.
     *
     * @param type, Strings like:
     *            android.widget.LinearLayout
     *            android.widget.Button
     *            android.widget.ImageButton
     *            android.widget.TextView
     * @param index Starting from 0
     */
    public void assertViewWithTypePresent(String type, int index);

    /**
     * Check whether a CheckBox with a specified id is already ticked
     *
     * @param id can be any view that carries text, e.g The check box itself
     *            or a text view label on its right side.
     *
     * @return boolean, true if the specified check box is already ticked, false
     *         when it's not
     */
    public boolean isCheckboxChecked(String id);

    /**
     * Check whether a CheckBox with a specified id and occurence index is already ticked
     *
     * @param id
     * @param index
     * @return true - if the checkbox is checked; false - not checked
     */
    public boolean isCheckboxChecked(String id, int index);

    /**
     * Check whether a CheckBox with a specified type is already ticked
     *
     * @param type the type of the view
     *
     * @return boolean, true if the specified check box is already ticked, false
     *         when it's not
     */
    public boolean isCheckboxCheckedWithType(String type);

    /**
     * Check whether a CheckBox with a specified type and occurence index is already ticked
     *
     * @param type the type of the view
     * @param index
     * @return true - if the checkbox is checked; false - not checked
     */
    public boolean isCheckboxCheckedWithType(String type, int index);

    /**
     * Obtain the text content of the view which has the specified id and
     * occorence index as return.
     *
     * @param id
     * @param index The occurence index of the viewId, starting from 0
     * @return the text of the view
     */
    public String getTextFromViewWithId(String id, int index);

    /**
     * Obtain the text content of the view which has the specified id as return.
     *
     * @param id
     * @return the text of the view
     */
    public String getTextFromViewWithId(String id);

    /**
     * Get the description of the view with the specified type and occorence index.
     *
     * @param type
     * @param index The occurence index, starting from 0
     * @return the description of the view
     */
    public String getDescriptionFromViewWithType(String type, int index);

    /**
     * Obtain the text content of the view which has the specified class type
     * and occorence index as return.
     *
     * @param type
     * @param index The occurence index, starting from 0
     */
    public String getTextFromViewWithType(String type, int index);

    /**
     * Obtain the text content of the view which has the specified content description
     * and occorence index as return.
     *
     * @param desc
     * @param index The occurence index, starting from 0
     * @return the text of the view
     */
    public String getTextFromViewWithDescription(String desc, int index);

    /**
     * Obtain the text content of the view which has the specified content description as return.
     *
     * @param desc
     * @return The text of the desc
     */
    public String getTextFromViewWithDescription(String desc);

    /**
     * Get the number of items in the current list
     */
    public int getListLength();

    /**
     * Get the number of items in a list
     *
     * @param id
     * @param type
     * @param index
     */
    public int getListLength(String id, String type, int index);

    /**
     * Get the coordinates of the view with the specified id
     */
    public int[] getCoordinatesForViewWithId(String id);

    /**
     * Get the coordinates of the view with the specified content description
     */
    public int[] getCoordinatesForViewWithDescription(String desc);

    /**
     * Get the coordinates of the view with the specified text
     */
    public int[] getCoordinatesForViewWithText(String text);

    /**
     * Get the coordinates of the view with the specified class type
     */
    public int[] getCoordinatesForViewWithType(String type);

    /**
     * Wait for the Activity to switch.
     */
    public void waitForActivitySwitch();

    /**
     * Sleep.
     *
     * @param milliseconds The time to sleep in milliseconds.
     */
    public void sleep(int milliseconds);

    /**
     * Set client timeout value.
     *
     * @param timeout
     *            Timeout in milliseconds
     */
    public void setTimeout(int timeout);

    /**
     * Reset client timeout value to the initial value
     */
    public void resetTimeout();

    /**
     * Return whether it is running on an emulator
     */
    public boolean isRunningInEmulator();

    /**
     * Go to status bar by scrolling from top to open it, assume you are already
     * in a screen where status bar can be opened.
     */
    public void openStatusBar();

    /**
     * Open notification list
     *
     */
    public void openNotification();

    /**
     * Scroll down a whole page
     */
    public void scrollDown();

    /**
     * Scroll down on a view with the item
     *
     * @param id The id of the view which to scroll
     * @param text The text of the item which to match the point to scroll
     * @param type The type of the item which to match the point to scroll
     * @param index The index of the text and type occurs
     */
    public void scrollDownOnView(String id, String text, String type, int index);

    /**
     * Default: scroll down on whole page
     *
     * @param viewId The id of the view which to scroll
     */
    public void scrollDownOnView(String viewId);

    /**
     * Scroll up a whole page
     */
    public void scrollUp();

    /**
     * Scroll up on a view with the item
     *
     * @param id The id of the view to scroll
     * @param text The text of the item within the view to scroll
     * @param type The type of a view which to scroll
     * @param index The index of that type occurs
     */
    public void scrollUpOnView(String id, String text, String type, int index);

    /**
     * Default: scroll up on whole page
     *
     * @param viewId The viewId of the widget which to scroll
     */
    public void scrollUpOnView(String viewId);

    /**
     * Set a scale number used for tap and long press coordinates.
     */
    public void setScreenScale(double scale);

    /**
     * Calling this will remove the scale value set by setScreenScale method
     */
    public void resetScreenScale();

    /**
     * Requests that screen be set to the portrait mode.
     */
    public void setOrientationPortrait();

    /**
     * Requests that screen be set to the landscape mode.
     */
    public void setOrientationLandscape();

    /**
     * Requests that screen be set to the landscape mode with the opposite rotation.
     */
    public void setOrientationLandscapeRight();

    /**
     * Used when the last command doesn't successully take effect.
     */
    public void redoLastAction();

    /**
     * Drag along the given path.
     */
    public void dragGesture(float[][] path);

    /**
     * One sleepMilli value applies to the whole gesture, unlike the per-array form below.
     */
    public void dragGesture(float [][] path, int sleepMilli);

    /**
     * Pauses are given as an int array instead of a single sleepMilli value.
     */
    public void dragGesture(float[][] path, int[] sleep);

    /**
     * Paired with resetRetryTime, as setTimeout is with resetTimeout.
     */
    public void setRetryTime(int retryTime);

    public void resetRetryTime();

    public void scrollLeft();

    /**
     * steps follows the scrollDown(int steps) form documented below.
     */
    public void scrollLeft(int steps);

    public void scrollRight();

    /**
     * steps follows the scrollUp(int steps) form documented below.
     */
    public void scrollRight(int steps);

    public void stayAwake();

    /**
     * Set the sound level to a low value.
     */
    public void setSoundLevelLow();

    public void assertSoundHeard(boolean heard);

    /**
     * Overload of assertSoundHeard taking an int instead of a boolean.
     */
    public void assertSoundHeard(int timeout);

    /**
     * 
     * Scroll the page down in the given number of drag steps
     *
     * @param steps Number of drag steps
     */
    public void scrollDown(int steps);

    /**
     * 
     * Scroll the page down on diff view in the given number of drag steps
     *
     * @param steps Number of drag steps
     * @param id The id of the view which to scroll
     * @param text The text of the item which to match the point to scroll
     * @param type The type of the item which to match the point to scroll
     * @param index The index of the text and type occurs
     */
    public void scrollDownOnView(int steps, String id, String text, String type, int index);

    /**
     * 
     * Scroll the page down in the given number of drag steps
     *
     * @param steps Number of drag steps
     * @param viewId The viewId of the widget which to scroll
     */
    public void scrollDownOnView(int steps, String viewId);

    /**
     * 
     * Scroll the page up in the given number of drag steps
     *
     * @param steps Number of drag steps
     */
    public void scrollUp(int steps);

    /**
     * 
     * Scroll the page up on diff view in the given number of drag steps
     * @param steps Number of drag steps
     * @param id The id of the view which to scroll
     * @param text The text of the item which to match the point to scroll
     * @param type The type of the item which to match the point to scroll
     * @param index The index of the text and type occurs
     */
    public void scrollUpOnView(int steps, String id, String text, String type, int index);

    /**
     * 
     * Scroll the page up in the given number of drag steps
     *
     * @param steps Number of drag steps
     * @param viewId The viewId of the widget which to scroll
     */
    public void scrollUpOnView(int steps, String viewId);

    /**
     * Scroll up N times
     *
     * @param N Number of times
     */
    public void scrollUpNTimes(int N);

    /**
     * Scroll down N times
     *
     * @param N Number of times
     */
    public void scrollDownNTimes(int N);

    /**
     * Press back N times
     *
     * @param N Number of times
     */
    public void pressBackNTimes(int N);

    /**
     * Press the recent apps key
     */
    public void pressRecentApps();

    /**
     * 
     * Get the number of grid view items
     */
    public int getGridViewLength();

    /**
     * 
     * Click on a certain point
     *
     * @param x x coordinate
     * @param y y coordinate
     */
    public void clickPoint(int x, int y);

    /**
     * Set the lock screen to be disabled.
     */
    public void disableLockScreen();

    /**
     *
     * Set the lock screen to be enabled.
     */
    public void enableLockScreen();


    /**
     * Judge whether the input method window is opened
     *
     * @return boolean, true if opened
     */
    public boolean  isInputMethodWindowOpened();

    /**
     * 
     * Get the size of the screen
     *
     * @return int, the size
     */
    public int[] getScreenSize();

    /**
     * Take a screenshot
     *
     * @return the screenshot
     */
    public Bitmap getScreenshot();

    /**
     * Fail the test
     *
     * @param reason the failure reason
     */
    public void failTest(String reason);

    /**
     * 
     * Long press an item with a exact text
     *
     * @param text The text of the item
     */
    public void longPressItemWithText(String text);


    /**
     * 
     * Long press an item with a exact id
     *
     * @param id The id of the item
     */
    public void longPressItemWithId(String id);

    /**
     * 
     * Long press an item with a description
     *
     * @param desc The description of the item
     */
    public void longPressItemWithDescription(String desc);

    /**
     * Long press an item in the list depends on its index
     *
     * @param index The index of the item in the list
     */
    public void longPressItemInList(int index);

    /**
     * Long press an item in the list depends on its index, standing from left
     * to right, top to bottom of the view.
     *
     * @param listIndex The index of the list view
     * @param itemIndex The index of the item in the list view
     */
    public void longPressItemInList(int listIndex, int itemIndex);

    /**
     * Long press an item with an exact layout id and a child id
     *
     * @param id The id of the layout
     * @param childIndex The index of the item in the layout
     */
    public void longPressItemWithIdChild(String id, int childIndex);

    /**
     * 
     * Long press on a physical key map by key code, with specific timeout.
     *
     * @param keyCode The key code
     * @param length The timeout for this action
     */
    public void longPressKey(int keyCode, int length);

    /**
     * 
     * Long press an item with a exact text
     *
     * @param text The text of the item
     * @param index The index of the text occurence
     */
    public void longPressItemWithText(String text, int index);

    /**
     * 
     * Long press an item with a exact id
     *
     * @param id The id of the item
     * @param index The index of the id occurence
     */
    public void longPressItemWithId(String id, int index);

    /**
     * 
     * Long press an item with a description
     *
     * @param desc The description of the item
     * @param index The index of the desc occurence
     */
    public void longPressItemWithDescription(String desc, int index);
    
    /**
     * 
     * Long press at a coordinate on screen
     *
     * @param x
     * @param y
     * @param length
     */
    public void longPressCoordinates(int x, int y, int length);

    /**
     * 
     * Click on an item with a specified regular expression
     *
     * @param regExp The regular expression content of the item to click on
     *
     */
    public void clickItemWithRegExp(String regExp);

    /**
     * Long press on an item with regular expression matched text
     *
     * @param regExp regular expression to match the text
     * @see #longPressItemWithText(String, int)
     */
    public void longPressItemWithRegExp(String regExp);

    /**
     * 
     * Click on an item with the type in the specified area
     *
     * @param type
     *            android.widget.LinearLayout
     *            android.widget.Button
     *            android.widget.ImageButton
     *            android.widget.TextView
     */
    public void clickItemWithType(String type);

    /**
     * 
     * Click on an item with the specified type and occurence index.
     *
     * @param type
     *            android.widget.LinearLayout
     *            android.widget.Button
     *            android.widget.ImageButton
     *            android.widget.TextView
     * @param index The indexth in the layout
     */
    public void clickItemWithType(String type, int index);

    /**
     *
     * Reduce the speed at which commands are sent.
     *
     * @param speedReduction The delay in milliseconds before scrolls and text entry
     */
    public void setSpeedReduction(int speedReduction);

    /**
     *
     * Reset the setSpeedReduction effect
     */
    public void resetSpeedReduction();

    /**
     * Returns whether device screen is on
     *
     * @return true if the screen is on
     */
    public boolean isScreenOn();

    /**
     * If device screen is off, will wakes it up.
     *
     */
    public void wakeDevice();

    /**
     * Click on an item with the specified text and {@code index}
     *
     * @param text
     * @param index
     */
    public void clickItemWithText(String text, int index);

    /**
     * Assert if a text is present in the current screen.
     * <p>
     * This is similar to {@link #assertTextPresent(String)}, however the {@code index} argument specifies which view
     *matching text element we want to work on.
     *
     * @param text
     * @param index
     */
    public void assertTextPresent(String text, int index);

    /**
     * Check whether there is a view with specific text and occurence index in the current screen.
     *
     * @param text
     * @param index
     * @return true if the view is present
     */
    public boolean isViewWithTextPresent(String text, int index);

    /**
     * Get the RGB value of a pixel on screen
     *
     * @param x
     * @param y
     * @return the pixel value
     */
    public long getPixel(int x, int y);

    /**
     * Returns the sum of the pixel values of the screen in the specified region.
     * @param x
     * @param y
     * @return the checksum
     */
    public long getPixelsCheckSum(int x, int y);

    /**
     * Iterate the screen for a pixel of given checksum in given tolerance
     *
     * @param pixel
     * @param comment
     * @return the coordinates
     */
    public int[] getCoordinatesForViewWithPixel(long pixel, String comment);

    /**
     * Iterate the screen for pixels of given checksum in given tolerance
     *
     * @param checkSum
     * @param comment
     * @return the coordinates
     */
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment);

    /**
     * Iterate the screen for pixels of given checksum in given tolerance
     *
     * @param checkSum
     * @param comment
     * @param sort a negative value returns the last pixel which matchs the checksum
     * @return the coordinates
     */
    public int[] getCoordinatesForViewWithPixelsCheckSum(long checkSum, String comment, int sort);

    /**
     * Open Quick Settings
     *
     */
    public void openQuickSettings();

    /**
     * Get the coordinates of matched element
     *
     * @param viewId The id of search view
     * @param text The text of search view
     * @param type The type of search view
     * @param index Determinate which element to get
     * @param childIndex Determinate the child of search view, -1 for the view itself
     */
    public int[] getCoordinatesForView(String viewId, String text, String type, int index, int childIndex);


     /**
     * Retrieve coordinates of an View using the OCR text recognition mechanism
     *
     * @param text text to look for in OCR recognized text
     * @return viewCoordinates
     */
    public int[] getCoordinatesForViewWithTextByOCR(String text);

    /**
     * Retrieve coordinates of an View using the OCR text recognition mechanism
     *
     */
    public int[] getCoordinatesForViewWithTextByOCR(String text, int index);

    /** 
     * Retrieve coordinates of an view.
     * @param viewId the resource id of the view
     * @param desc the content description of the view
     * @param text the text of the view
     * @param type the type of the view, full path of its class
     * @param index the index when more than one view satisfies the above expression
     * @return the bounds of the view
     */
    public int[] getCoordinatesForView(String viewId, String desc,
            String text, String type, int index, int childIndex);

    /**
     * Retrieve coordinates of an view, searching all interactive windows.
     * @param viewId the resource id of the view
     * @param desc the content description of the view
     * @param text the text of the view
     * @param type the type of the view, full path of its class
     * @param index the index when more than one view satisfies the above expression
     * @return the bounds of the view
     */
    public int[] getCoordinatesForViewInAllInteractiveWindows(String viewId, String desc,
            String text, String type, int index, int childIndex);

    /**
     * Press on the view based on parameters specified, searching all interactive windows.
     * @param viewId the resource id of the view
     * @param desc the content description of the view
     * @param text the text of the view
     * @param type the type of the view, full path of its class
     * @param index the index when more than one view satisfies the above expression
     * @param childIndex the index of the child to take, -1 for the view itself
     */
    public void clickViewInAllInteractiveWindows(String viewId, String desc,
            String text, String type, int index, int childIndex);

    /**
     * Check if the specified view is present.
     * @param viewId the resource id of the view
     * @param desc the content description of the view
     * @param text the text of the view
     * @param type the type of the view, full path of its class
     * @param index the index when more than one view satisfies the above expression
     * @param childIndex the index of the child to take, -1 for the view itself
     */
    public boolean isViewInAllInteractiveWindows(String viewId, String desc,
            String text, String type, int index, int childIndex);

    /**
     * Query all interactive windows and dump it as string.
     */
    public String dumpAllInteractiveWindowHierarchy();

    /**
     * Query the current active window and dumps it as string.
     */
    public String dumpActiveWindowHierarchy();

    /**
     * Retrieve the rotational state of display
     * @return the rotation
     */
    public int getRotation();
}
