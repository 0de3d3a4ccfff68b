// Stand-in for the NIM SDK internal com.netease.nimlib.util.StringUtil.
package com.netease.nimlib.util;

import java.util.List;

public class StringUtil {

    /** The items joined by separator; "" for null. */
    public static String join(List<String> items, String separator) {
        return items == null ? "" : String.join(separator, items);
    }
}
