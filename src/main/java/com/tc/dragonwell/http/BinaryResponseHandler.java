package com.tc.dragonwell.http;

/**
 * A handler for binary replies; RequestTask reports its failures through onFailure(Throwable,
 * byte[]).
 */
public class BinaryResponseHandler extends ResponseHandler {
}
