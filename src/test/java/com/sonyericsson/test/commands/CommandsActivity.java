/*
 * Extends the example activity with what the command tests look for and records every key and
 * touch event that reaches it. Its views are added to the example's layout in onCreate, after the
 * superclass has built it. The event lists are filled on the main thread and read by the tests.
 */
package com.sonyericsson.test.commands;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sonyericsson.test.example.ExampleActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example's app with what the tests look for besides: a description, long presses, a pair of
 * buttons with one text (the first disabled), a grid, tabs (with a title of their own when clicked), a red box, a popup, and a record of the keys and
 * touches that reach the activity.
 */
public class CommandsActivity extends ExampleActivity {
    public static final int RED = Color.rgb(255, 0, 0);

    /**
     * Copy-on-write lists let a test iterate over the events while the main thread adds more.
     */
    public final List<KeyEvent> keys = new CopyOnWriteArrayList<KeyEvent>();
    public final List<MotionEvent> touches = new CopyOnWriteArrayList<MotionEvent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The description is what the description and description-pattern clicks find.
        mButton.setContentDescription("change button");
        mButton.setOnLongClickListener(v -> {
            mTitle.setText("Long pressed");
            return true;
        });
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            mTitle.setText("Long pressed " + parent.getItemAtPosition(position));
            return true;
        });

        LinearLayout row = new LinearLayout(this);
        for (int i = 1; i <= 2; i++) {
            Button twin = new Button(this);
            twin.setText("Twin");
            // Keeps the text from being shown in capitals.
            twin.setAllCaps(false);
            // Only the second button is enabled, so a click on the text "Twin" has to pick the
            // enabled one and sets the title "Twin 2".
            twin.setEnabled(i == 2);
            // A new final copy per pass gives each listener its own number.
            final String clicked = "Twin " + i;
            twin.setOnClickListener(v -> mTitle.setText(clicked));
            row.addView(twin);
        }
        View redBox = new View(this);
        redBox.setId(android.R.id.icon);
        redBox.setContentDescription("red box");
        redBox.setBackgroundColor(RED);
        // The red box is 60 by 40 pixels and is found by its id android.R.id.icon or by its
        // description.
        row.addView(redBox, new LinearLayout.LayoutParams(60, 40));
        mLayout.addView(row);

        GridView grid = new GridView(this);
        // Two columns for four cells give a grid of two rows.
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[] {"Cell 0", "Cell 1", "Cell 2", "Cell 3" }));
        mLayout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));

        TabWidget tabs = new TabWidget(this);
        for (String tab : new String[] {"Tab A", "Tab B" }) {
            TextView indicator = new TextView(this);
            indicator.setText(tab);
            tabs.addView(indicator);
            // Each indicator's listener captures its own tab name, so clicking the second one
            // shows "Selected Tab B".
            indicator.setOnClickListener(v -> mTitle.setText("Selected " + tab));
        }
        mLayout.addView(tabs);
    }

    /**
     * Shows a popup window with a text of its own over the activity.
     */
    public void showPopup() {
        TextView text = new TextView(this);
        text.setText("Popup");
        // The popup is 200 by 50 pixels, anchored at the bottom of the layout's window.
        new PopupWindow(text, 200, 50).showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Recorded before dispatch, so keys the activity does not handle are kept too.
        keys.add(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A copy is stored because the framework recycles the dispatched event after handling it.
        touches.add(MotionEvent.obtain(event));
        return super.dispatchTouchEvent(event);
    }
}
