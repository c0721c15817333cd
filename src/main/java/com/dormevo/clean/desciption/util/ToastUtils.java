/*
 * Shows a long or short toast using the application context held by MyYHApplication, so callers
 * need no Activity reference.
 */
package com.dormevo.clean.desciption.util;

import android.widget.Toast;

import com.dormevo.clean.desciption.app.MyYHApplication;

public final class ToastUtils {

    public static void showLong(String text) {
        Toast.makeText(MyYHApplication.Companion.getCONTEXT(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String text) {
        Toast.makeText(MyYHApplication.Companion.getCONTEXT(), text, Toast.LENGTH_SHORT).show();
    }
}
