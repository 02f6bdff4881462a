// Stand-in for the Facebook SDK's GraphResponse (facebook-core), NOT the library.
package com.facebook;

/**
 * Empty here, while the SDK's GraphResponse carries the error and the JSON body.
 */
public class GraphResponse {
}
