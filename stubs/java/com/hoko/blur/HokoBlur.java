// Stand-in for the HokoBlur library (com.hoko.blur.HokoBlur): entry point of a small blur builder whose
// work is a plain Java box blur (the library's native and RenderScript schemes are not rebuilt).
package com.hoko.blur;

import android.content.Context;

import com.hoko.blur.processor.HokoBlurBuild;

public final class HokoBlur {
    private HokoBlur() {
    }

    public static HokoBlurBuild with(Context context) {
        return new HokoBlurBuild(context);
    }
}
