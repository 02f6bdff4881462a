// Stand-in for the Facebook SDK's LoginBehavior (facebook-login), NOT the library.
package com.facebook.login;

/**
 * Has only WEB_VIEW_ONLY, while the SDK's enum has more behaviors, such as NATIVE_WITH_FALLBACK.
 */
public enum LoginBehavior {
    WEB_VIEW_ONLY
}
