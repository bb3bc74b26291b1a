// Stand-in for the PinView library (com.chaos.view:pinview, not served by any registry): the field the
// verification screens read the received code from. The app only inflates it and reads its text, so it
// is a plain EditText.
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {

    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
