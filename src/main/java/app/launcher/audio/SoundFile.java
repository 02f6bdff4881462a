/*
 * create() picks the first audio track, runs its compressed samples through a MediaCodec decoder
 * and collects all output in memory, then wraps it as a little-endian ShortBuffer and computes a
 * peak per frame. The other methods work on that buffer: sampleAt maps milliseconds to a
 * per-channel index clamped to the length, getDurationMs goes the other way, and writeWavFile
 * writes a range behind a 44-byte header. sampleRate and channels come from the track and are
 * refreshed if the decoder reports a new output format.
 */
package app.launcher.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit PCM (interleaved channels), with the peak level of every frame of
 * SAMPLES_PER_FRAME samples for the waveform.
 */
public class SoundFile {
    public interface ProgressListener {
        /** @return false to stop decoding */
        boolean onProgress(double fractionComplete);
    }

    public static final int SAMPLES_PER_FRAME = 1024;
    public int sampleRate, channels, numSamples;
    public ShortBuffer samples;
    public int[] frameLevels;

    /** Decodes the first audio track of the file; null if it has none. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        MediaFormat format = null;
        // Stops at the first track whose MIME type starts with audio/ and selects it for reading.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
            }
        }
        if (format == null) {
            extractor.release();
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.readFormat(format);
        // Without a duration the progress callback is never called, since no fraction can be
        // computed.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                int index = codec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                    // A negative size means the extractor is out of data; the end-of-stream flag
                    // lets the decoder flush and mark its last output buffer.
                    if (size < 0) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        // Progress is sample time over duration, e.g. 3000000 us of 12000000 us
                        // reports 0.25; returning false stops decoding and keeps only what was
                        // decoded so far.
                        if (listener != null && durationUs > 0
                                && !listener.onProgress((double) extractor.getSampleTime() / durationUs)) {
                            break;
                        }
                        extractor.advance();
                    }
                }
            }
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(index);
                byte[] chunk = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(chunk);
                pcm.write(chunk);
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format may differ from the container's, so the fields are refreshed
                // before the samples are interpreted.
                soundFile.readFormat(codec.getOutputFormat());
            }
        }
        codec.stop();
        codec.release();
        extractor.release();
        soundFile.samples = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        // numSamples counts per-channel samples, e.g. 88200 shorts of stereo give 44100.
        soundFile.numSamples = soundFile.samples.limit() / soundFile.channels;
        int frameSize = SAMPLES_PER_FRAME * soundFile.channels;
        // Ceiling division, so a trailing partial frame still gets a level; e.g. 3000 stereo
        // shorts with 2048-short frames give 2 frames.
        soundFile.frameLevels = new int[(soundFile.samples.limit() + frameSize - 1) / frameSize];
        for (int i = 0; i < soundFile.samples.limit(); i++) {
            // The short is widened to int first, so -32768 gives 32768 instead of overflowing.
            int level = Math.abs(soundFile.samples.get(i));
            if (level > soundFile.frameLevels[i / frameSize]) soundFile.frameLevels[i / frameSize] = level;
        }
        return soundFile;
    }

    private void readFormat(MediaFormat format) {
        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }

    public int getDurationMs() {
        // Computed in long to avoid overflow; e.g. 441000 samples at 44100 Hz is 10000 ms.
        return (int) (numSamples * 1000L / sampleRate);
    }

    /** Index of the sample (per channel) at the given time. */
    public int sampleAt(int ms) {
        // Clamped to numSamples, so an end time past the audio stops at the end of the buffer;
        // e.g. 500 ms at 48000 Hz is 24000.
        return (int) Math.min(numSamples, (long) ms * sampleRate / 1000);
    }

    /** Writes the samples from startMs to endMs as a 16-bit PCM WAV file. */
    public void writeWavFile(File file, int startMs, int endMs) throws IOException {
        int from = sampleAt(startMs) * channels, to = sampleAt(endMs) * channels;
        ByteBuffer wav = ByteBuffer.allocate(44 + (to - from) * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is file length minus 8 (36 plus data), the fmt chunk is 16 bytes with format 1
        // (PCM), and byte rate is sampleRate times channels times 2, e.g. 88200 for mono 44100 Hz.
        wav.put("RIFF".getBytes()).putInt(36 + (to - from) * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt((to - from) * 2);
        for (int i = from; i < to; i++) wav.putShort(samples.get(i));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }
}
