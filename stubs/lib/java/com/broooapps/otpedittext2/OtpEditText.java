/*
 * Stand-in for the com.broooapps.otpedittext2 library, which no registry serves: a code entry
 * field that reports when the code is complete, written from the app's calls.
 */
package com.broooapps.otpedittext2;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Calls the OnCompleteListener with the code each time the text grows to the maximum length
 * (android:maxLength, or DEFAULT_LENGTH when the layout sets none). Edits that keep the text at
 * that length do not call it again.
 */
public class OtpEditText extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 4;

    private OnCompleteListener onCompleteListener;

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onCompleteListener == null)
            return;
        int maxLength = getMaxLength();
        int previousLength = text.length() - lengthAfter + lengthBefore;
        if (text.length() == maxLength && previousLength != maxLength)
            onCompleteListener.onComplete(text.toString());
    }

    private int getMaxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter)
                return ((InputFilter.LengthFilter) filter).getMax();
        }
        return DEFAULT_LENGTH;
    }
}
