/*
 * Tests whether the microphone can really record by opening and starting an AudioRecord. It
 * returns false if recording does not start or if any step throws.
 */
package com.android.dahua.dhcommon.utils;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicHelper {


    /***
     * 检测开启录音
     * @return
     */
    @TargetApi(9)
    public static boolean isVoicePermission() {
        AudioRecord audio = null;
        boolean isVoice = true;
        try {
            int sampleRateInHz = 22050;
            int channelCount = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // If these parameters are unsupported the result is a negative error code, the
            // constructor then throws, and the method returns false.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelCount, audioFormat);

            audio = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRateInHz, channelCount, audioFormat, bufferSize);
            audio.startRecording();

            // A recorder that is still stopped after startRecording is treated as having no
            // permission to record.
            if (audio.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                isVoice = false;
            } else {
                isVoice = true;
            }

        } catch (Exception e) {
            isVoice = false;
        } finally {
            // The recorder is stopped and released on every path, so the microphone is not held
            // after the test.
            if (null != audio) {
                if (audio.getState() == AudioRecord.STATE_INITIALIZED) {
                    audio.stop();
                }
                audio.release();
            }
        }
        return isVoice;
    }
}
