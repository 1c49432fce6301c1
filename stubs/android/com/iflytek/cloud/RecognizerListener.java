// Stand-in for com.iflytek.cloud.RecognizerListener of the iFlytek MSC speech SDK (not served by any registry
// here): the events of one listening session, delivered on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    /** volume 0..30 of the audio just recorded, data the recorded bytes (16 kHz mono 16-bit PCM). */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
