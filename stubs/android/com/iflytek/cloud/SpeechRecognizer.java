// Stand-in for com.iflytek.cloud.SpeechRecognizer of the iFlytek MSC speech SDK, a vendor SDK that needs
// iFlytek's cloud service and that no registry here serves. It does the local half of a dictation session:
// startListening records the microphone through android.media.AudioRecord (16 kHz, mono, 16-bit PCM) on a
// background thread into the WAV file set with SpeechConstant.ASR_AUDIO_PATH, reporting onBeginOfSpeech and
// onVolumeChanged; stopListening, or SpeechConstant.VAD_EOS ms of silence after speech, stops, completes the
// WAV header and reports onEndOfSpeech and the final result. No speech is recognised (that is the cloud's part),
// so the result is the SDK's JSON result format with no words.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** Volume (0..30) above which a buffer counts as speech for the end-of-speech detection. */
    private static final int SPEECH_VOLUME = 10;
    private static final int DEFAULT_VAD_EOS_MS = 1800;
    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";

    private final Map<String, String> params = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Session session;

    private SpeechRecognizer() {
    }

    /** Returns null when SpeechUtility.createUtility has not been called, like the SDK. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    /** SpeechConstant.PARAMS clears every parameter; a null value removes the key. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (session != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (IllegalArgumentException | SecurityException e) {
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        RandomAccessFile wav = null;
        String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
        if (path != null) {
            try {
                File file = new File(path);
                file.getParentFile().mkdirs();
                wav = new RandomAccessFile(file, "rw");
                wav.setLength(0);
                wav.write(new byte[44]); // header, completed by stopListening
            } catch (IOException e) {
                record.release();
                return ErrorCode.ERROR_AUDIO_RECORD;
            }
        }
        record.startRecording();
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            closeQuietly(wav);
            return ErrorCode.ERROR_AUDIO_RECORD;
        }
        int eosMillis = DEFAULT_VAD_EOS_MS;
        try {
            eosMillis = Integer.parseInt(params.getOrDefault(SpeechConstant.VAD_EOS, "" + DEFAULT_VAD_EOS_MS).trim());
        } catch (NumberFormatException ignored) {
            // the default stays
        }
        session = new Session(record, wav, listener, bufferSize, eosMillis);
        mainHandler.post(listener::onBeginOfSpeech);
        session.start();
        return ErrorCode.SUCCESS;
    }

    /** Ends the session: the recording stops, the WAV file is completed and the last result is reported. */
    public void stopListening() {
        final Session ended = session;
        if (ended == null) {
            return;
        }
        session = null;
        ended.running = false;
        ended.interrupt();
        try {
            ended.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ended.record.stop();
        ended.record.release();
        if (ended.wav != null) {
            try {
                ended.wav.seek(0);
                ended.wav.write(wavHeader(ended.dataBytes));
            } catch (IOException e) {
                final SpeechError error = new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "音频保存失败");
                mainHandler.post(() -> ended.listener.onError(error));
            }
            closeQuietly(ended.wav);
        }
        mainHandler.post(ended.listener::onEndOfSpeech);
        mainHandler.post(() -> ended.listener.onResult(new RecognizerResult(EMPTY_RESULT), true));
    }

    private class Session extends Thread {
        final AudioRecord record;
        final RandomAccessFile wav;
        final RecognizerListener listener;
        final int bufferSize;
        final long eosBytes;
        volatile boolean running = true;
        volatile long dataBytes;

        Session(AudioRecord record, RandomAccessFile wav, RecognizerListener listener, int bufferSize, int eosMillis) {
            super("SpeechRecognizer-record");
            this.record = record;
            this.wav = wav;
            this.listener = listener;
            this.bufferSize = bufferSize;
            this.eosBytes = (long) eosMillis * BYTES_PER_SECOND / 1000;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[bufferSize];
            long startNanos = System.nanoTime();
            boolean heardSpeech = false;
            long silentBytes = 0;
            try {
                while (running) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        throw new IOException("AudioRecord.read " + read);
                    }
                    if (wav != null) {
                        wav.write(buffer, 0, read);
                    }
                    dataBytes += read;
                    final byte[] data = Arrays.copyOf(buffer, read);
                    final int volume = volume(data);
                    mainHandler.post(() -> listener.onVolumeChanged(volume, data));
                    if (volume > SPEECH_VOLUME) {
                        heardSpeech = true;
                        silentBytes = 0;
                    } else if (heardSpeech) {
                        silentBytes += read;
                        if (silentBytes >= eosBytes) {
                            // end of speech: the session ends as if stopListening had been called
                            mainHandler.post(() -> {
                                if (session == Session.this) {
                                    stopListening();
                                }
                            });
                            return;
                        }
                    }
                    // keep to real time when a source delivers faster than a microphone (emulators, tests)
                    long aheadMillis = dataBytes * 1000 / BYTES_PER_SECOND - (System.nanoTime() - startNanos) / 1000000;
                    if (aheadMillis > 0) {
                        Thread.sleep(aheadMillis);
                    }
                }
            } catch (InterruptedException e) {
                // stopListening
            } catch (IOException e) {
                final SpeechError error = new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "录音失败");
                mainHandler.post(() -> listener.onError(error));
            }
        }
    }

    /** 0..30 from the loudness (dB of the RMS) of 16-bit little-endian samples. */
    private static int volume(byte[] data) {
        int samples = data.length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += sample * (double) sample;
        }
        double rms = Math.sqrt(sum / samples);
        double db = rms < 1 ? 0 : 20 * Math.log10(rms);
        return (int) Math.min(30, db / 3);
    }

    /** 44-byte RIFF/WAVE header for dataBytes of 16 kHz mono 16-bit PCM. */
    private static byte[] wavHeader(long dataBytes) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataBytes))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1)   // fmt chunk size, PCM, mono
                .putInt(SAMPLE_RATE).putInt(BYTES_PER_SECOND)
                .putShort((short) 2).putShort((short) 16)            // block align, bits per sample
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataBytes);
        return h.array();
    }

    private static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }
}
