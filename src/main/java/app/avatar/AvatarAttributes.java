/*
 * Holds a public, shared table of three integer attribute ids.
 */
package app.avatar;

public final class AvatarAttributes {
    public static final int[] attributeIds = {2130968633, 2130968634, 2130968635};
}
