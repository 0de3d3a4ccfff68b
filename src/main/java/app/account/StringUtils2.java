/*
 * Null-safe emptiness checks that ignore surrounding whitespace, so " " counts as empty here,
 * unlike in StringUtils.
 */
package app.account;

public class StringUtils2 {

    /** True for null, "" or blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
