/*
 * play() turns the millisecond range into interleaved sample indices, opens a streaming AudioTrack
 * and starts a thread that packs the samples into byte chunks and writes them. playThread is the
 * only shared state: the thread keeps writing only while the field still points to it, so stop()
 * or a newer play() ends it after its current chunk.
 */
package app.launcher.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays a range of the decoded samples of a SoundFile through an AudioTrack on its own thread.
 */
public class AudioPlayer {
    public interface PlaybackListener {
        /** Called on the playing thread when the range has been played or playback was stopped. */
        void onCompletion();
    }

    private final SoundFile soundFile;
    private PlaybackListener listener;
    /**
     * Volatile so a null written by stop() on another thread is seen by the playing loop.
     */
    private volatile Thread playThread;

    public AudioPlayer(SoundFile soundFile) {
        this.soundFile = soundFile;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playThread != null;
    }

    public void play(int startMs, int endMs) {
        final int channelConfig = soundFile.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        // At least 4096 bytes, even if the device reports a smaller minimum.
        final int bufferSize = Math.max(AudioTrack.getMinBufferSize(soundFile.sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, soundFile.sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // sampleAt gives a per-channel index, so multiplying by channels indexes the interleaved
        // buffer; e.g. 1000 ms at 44100 Hz stereo is index 88200.
        final int from = soundFile.sampleAt(startMs) * soundFile.channels;
        final int to = soundFile.sampleAt(endMs) * soundFile.channels;
        track.play();
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] chunk = new byte[bufferSize];
                for (int i = from; i < to && playThread == Thread.currentThread(); i += chunk.length / 2) {
                    int n = Math.min(chunk.length / 2, to - i);
                    for (int j = 0; j < n; j++) {
                        short sample = soundFile.samples.get(i + j);
                        // Low byte first; e.g. sample -2 (0xFFFE) is written as 0xFE then 0xFF.
                        chunk[2 * j] = (byte) sample;
                        chunk[2 * j + 1] = (byte) (sample >> 8);
                    }
                    track.write(chunk, 0, n * 2);
                }
                track.stop();
                track.release();
                // Cleared only if no newer play() has replaced it, so a following playback keeps
                // isPlaying true.
                if (playThread == Thread.currentThread()) playThread = null;
                if (listener != null) listener.onCompletion();
            }
        });
        playThread.start();
    }

    public void stop() {
        playThread = null;
    }
}
