/*
 * Provides a phone-keyboard text field whose value can be read back with spaces stripped.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * An input for a mobile number. getPhoneText gives the number as typed, without spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard EditText look, which a 0 default style would
        // drop.
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public String getPhoneText() {
        // Only spaces are removed: "12 34" gives "1234", while dashes stay.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
