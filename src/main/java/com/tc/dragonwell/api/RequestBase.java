/*
 * Empty base type with no state; RequestBuilder extends it directly.
 */
package com.tc.dragonwell.api;

public class RequestBase {

    public RequestBase() {
    }
}
