package com.android.business.callback;

/**
 * Receives the platform's messages once registered through registerMessageCallback.
 */
public interface IMessageCallback {
}
