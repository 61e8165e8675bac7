/*
 * Call adapter interface; it declares no methods.
 */
package com.android.business.adapter.call;

public interface CallDataAdapterInterface {
}
