/*
 * Stand-in for the com.broooapps.otpedittext2 library, which no registry serves: the completion
 * callback of OtpEditText, written from the app's calls.
 */
package com.broooapps.otpedittext2;

public interface OnCompleteListener {
    void onComplete(String value);
}
