/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: a short toast on the
 * application context, written from the app's calls.
 */
package com.skh.hkhr.util.log;

import android.widget.Toast;

import unnamed.AppContextHolder;

public class ToastUtil {

    public static void showToastMessage(String message) {
        Toast.makeText(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
