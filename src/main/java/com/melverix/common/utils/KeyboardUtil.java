package com.melverix.common.utils;

import android.content.Context;
import android.view.View;

import keyboard.KeyboardHelper;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideSoftInput(Context context, View view) {
        KeyboardHelper.hideKeyboard(view);
    }
}
