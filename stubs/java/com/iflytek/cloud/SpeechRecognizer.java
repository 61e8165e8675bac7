// Stands in for iFlytek MSC's SpeechRecognizer. There is no iFlytek speech service here: the recognizer
// accepts parameters but never listens, so it reports nothing to a RecognizerListener.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public void stopListening() {
	}
}
