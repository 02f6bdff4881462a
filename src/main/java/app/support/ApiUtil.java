/*
 * Small static helpers: exception logging that accepts a null message through String.valueOf, a
 * StringBuilder factory and three-string concatenation.
 */
package app.support;

import android.util.Log;

public class ApiUtil {

    // Logs the exception with its stack trace under the given tag.
    public static void logException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
