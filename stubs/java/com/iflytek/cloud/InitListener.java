// Stands in for iFlytek MSC's InitListener, the type of SpeechRecognizer.createRecognizer's listener.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
