/*
 * Stand-in for the Facebook service's error (the service can't be had here).
 */
package com.cyneno.android.facebook;

/**
 * Message only; the SDK's FacebookError also carries a type and code.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
