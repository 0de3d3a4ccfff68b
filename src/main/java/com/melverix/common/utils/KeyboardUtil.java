package com.melverix.common.utils;

import android.content.Context;
import android.view.View;

import keyboard.KeyboardHelper;

public final class Keyboard1Util {

    private Keyboard1Util() {
    }

    public static void hideSoftInput(Context context, View view) {
        KeyboardHelper.hideKeyboard(view);
    }
}
