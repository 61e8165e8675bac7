// Stand-in for the platform SDK's video renderer (the native stream player): it takes the real-play request of a
// channel and shows which channel it plays, as text; no stream is fetched or decoded.
package com.android.business.dpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.business.util.DSSErrorCode;

public class PlayWindow extends TextView {
	public PlayWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Plays the channel over the SDK entity; 0, or the SDK's error code when the channel cannot be played. */
	public int startRealPlay(long dpsdkEntity, String channelId) {
		int result = dpsdkEntity == GlobalManager.getDPSDKEntity() ? Platform.checkChannel(channelId)
				: Platform.code(DSSErrorCode.DSS_MOBILE_SDK_ERR_GLOBAL_NOT_INIT);
		setText(result == 0 ? channelId : "");
		return result;
	}

	public void stopRealPlay() {
		setText("");
	}
}
