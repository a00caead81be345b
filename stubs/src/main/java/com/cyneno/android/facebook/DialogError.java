/*
 * Stand-in for the Facebook login dialog's error (the service can't be had here).
 */
package com.cyneno.android.facebook;

/**
 * No message, code or URL, unlike the SDK's DialogError.
 */
public class DialogError extends Exception {
}
