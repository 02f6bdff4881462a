/*
 * Declares no members; it is a concrete subclass of AvatarLoader that inherits loadAvatar as is.
 */
package app.avatar.cache;

import app.avatar.AvatarLoader;

public class AvatarCacheKey extends AvatarLoader {
}
