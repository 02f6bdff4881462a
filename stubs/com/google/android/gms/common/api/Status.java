// Stand-in for Google Play services' Status (play-services-base), NOT the library: a result code.
package com.google.android.gms.common.api;

import java.io.Serializable;

/**
 * Serializable here, while the Play services Status is Parcelable.
 */
public class Status implements Serializable {
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
