// Stands in for iFlytek MSC's SpeechError: a recognition failure.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
