/*
 * A single-line text field above a Done button, built in code; Done wraps the typed text in a
 * TextInfo and finishes.
 */
package com.textedit.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Types a text; Done returns it as the "textinfo" extra, back cancels.
 */
public class TextEditActivity extends Activity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setSingleLine();
        layout.addView(editText);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colour and size are fixed at black and 32. Empty text is still returned, and
                // TextRenderer yields no bitmap for it. TextInfo is Serializable, which this
                // putExtra overload needs.
                TextInfo info = new TextInfo(editText.getText().toString(), Color.BLACK, 32);
                setResult(RESULT_OK, new Intent().putExtra("textinfo", info));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
