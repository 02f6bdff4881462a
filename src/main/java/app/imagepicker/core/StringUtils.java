/*
 * Suffix test through String.regionMatches; a suffix longer than s gives a negative offset, so the
 * result is false.
 */
package app.imagepicker.core;

public class StringUtils {
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
