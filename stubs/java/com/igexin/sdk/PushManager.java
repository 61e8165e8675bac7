// Stands in for Getui's PushManager (com.igexin.sdk). There is no Getui push service here: no message
// arrives, and a receipt for one is not sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** Returns false: the receipt is not sent. */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return false;
	}
}
