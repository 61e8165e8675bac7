// Stands in for iFlytek MSC's RecognizerResult: the recognised text as iFlytek's JSON.
package com.iflytek.cloud;

public class RecognizerResult {

	private String resultString;

	public String getResultString() {
		return resultString;
	}
}
