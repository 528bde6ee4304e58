/*
 * Builds the screen in code as a vertical stack of title, button, three-row list, edit field and
 * checkbox. The button and the list rows rewrite the title, which a test reads back to see that a
 * click landed.
 */
package com.sonyericsson.test.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app under test of the example, built in code. Its views carry framework ids, since an id set
 * in code has no resource name for a test to find it by.
 */
public class ExampleActivity extends Activity {
    protected LinearLayout mLayout;
    protected TextView mTitle;
    protected Button mButton;
    protected ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mTitle = new TextView(this);
        mTitle.setId(android.R.id.title);
        mTitle.setText("Hello");
        mLayout.addView(mTitle);

        mButton = new Button(this);
        mButton.setId(android.R.id.button1);
        // Keeps the shown text as Change rather than in capitals, so OCR reads it as written.
        mButton.setAllCaps(false);
        mButton.setText("Change");
        mButton.setOnClickListener(v -> mTitle.setText("Changed"));
        mLayout.addView(mButton);

        mList = new ListView(this);
        mList.setId(android.R.id.list);
        // Each simple_list_item_1 row is a text view holding its string, which is what text
        // lookups match.
        mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                new String[] {"Row 0", "Row 1", "Row 2" }));
        // getItemAtPosition gives the row's string, so clicking the second row sets the title to
        // Clicked Row 1.
        mList.setOnItemClickListener((parent, view, position, id) ->
                mTitle.setText("Clicked " + parent.getItemAtPosition(position)));
        mLayout.addView(mList);

        EditText edit = new EditText(this);
        edit.setId(android.R.id.edit);
        mLayout.addView(edit);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setText("Check");
        mLayout.addView(checkBox);

        setContentView(mLayout);
    }
}
