/*
 * Hides the soft keyboard attached to a text field's window.
 */
package com.peldetec.wl.baby.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * 收起输入框弹出的软键盘
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or field turns the call into a no-op; flags of 0 hide the
        // keyboard whether it was shown explicitly or implicitly.
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
