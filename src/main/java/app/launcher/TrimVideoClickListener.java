/*
 * Prepares the recorded clip for preview when the user taps to continue. If a sound was chosen, it
 * muxes the video track of videoPath and the audio track of audioPath into a new MP4, cuts both at
 * maxDurationMs, and swaps videoPath to the result. If no sound was chosen on first launch, it
 * asks whether to add one and stops there. In all other cases it passes videoPath to recordVideo
 * and starts a 60-second timer, and further taps are refused while that timer runs.
 */
package app.launcher;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Objects;

public class TrimVideoClickListener implements View.OnClickListener {
    private final VideoEditorActivity activity;

    public TrimVideoClickListener(VideoEditorActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        // A running countdown means an earlier preparation is still under way, so the tap is
        // refused.
        if(activity.timerView.isCountDownTimerRunning()) {
            Toast.makeText(activity.getApplicationContext(),
                    "Please wait, almost done...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both players are halted before the files are read.
        if(activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }

        if(activity.audioPlayer != null && activity.audioPlayer.isPlaying())  {
            activity.audioPlayer.stop();
        }

        // An empty audioPath means no sound has been chosen.
        if(!activity.audioPath.contentEquals("")) {
            String audioPath = activity.audioPath;
            String videoPath = activity.videoPath;
            String outputPath = activity.createOutputPath();
            MediaMuxer mediaMuxer = null;
            MediaExtractor videoExtractor = null, audioExtractor = null;
            try {
                File file = new File(outputPath);
                file.createNewFile();
                // The output is MPEG-4. The muxer and both extractors are released in finally
                // whether or not the steps succeed.
                mediaMuxer = new MediaMuxer(outputPath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                videoExtractor = new MediaExtractor();
                videoExtractor.setDataSource(videoPath);
                //get video duration
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                // The duration is parsed only as a check. A missing or non-numeric value throws
                // NumberFormatException, which aborts into the catch with a toast.
                String durationstr = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION);
                //noinspection ResultOfMethodCallIgnored
                Integer.parseInt(durationstr);
                String rotatestr = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // The source rotation is copied so the muxed file plays the same way up;
                // setOrientationHint must be called before start.
                if (rotatestr != null) {
                    int val = Integer.parseInt(rotatestr);
                    if (val >= 0)
                    {
                        mediaMuxer.setOrientationHint(val);
                    }
                }
                retriever.release();
                audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(audioPath);
                MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
                retriever2.setDataSource(audioPath);
                durationstr = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever2.release();
                //noinspection ResultOfMethodCallIgnored
                Integer.parseInt(durationstr);
                // Zero or less disables the cut, so each stream is copied to its end.
                int trimEndTimeInMillis = activity.maxDurationMs;
                // for video create new video track
                int i;
                int videotrackcount = videoExtractor.getTrackCount();
                int audiotrackcount = audioExtractor.getTrackCount();
                Log.d("muxerApp", "track count audio, video : "
                        + audiotrackcount + " , "+videotrackcount);
                int videotrackindex = 0;
                // Picks the last track whose MIME type starts with video. If none matches, track 0
                // is used as is; the audio search below works the same way.
                for(i=0;i<videoExtractor.getTrackCount(); i++) {
                    MediaFormat format = videoExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if(mime.startsWith("video")) {
                        videotrackindex = i;
                    }
                }
                // A track must be selected before readSampleData returns its samples, and addTrack
                // must be called before mediaMuxer.start.
                videoExtractor.selectTrack(videotrackindex);
                MediaFormat format = videoExtractor.getTrackFormat(videotrackindex);
                int muxerVideoTrackID = mediaMuxer.addTrack(format);

                int audiotrackindex = 0;
                for(i=0;i<audioExtractor.getTrackCount(); i++) {
                    MediaFormat format2 = audioExtractor.getTrackFormat(i);
                    String mime = format2.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio")) {
                        audiotrackindex = i;
                    }
                }
                audioExtractor.selectTrack(audiotrackindex);
                format = audioExtractor.getTrackFormat(audiotrackindex);
                int muxerAudioTrackID = mediaMuxer.addTrack(format);
                // Each sample is read at a 100-byte offset. A video sample must therefore fit in 1
                // MiB minus 100 bytes, and an audio sample in 256 KiB minus 100.
                int maxSampleSize = 1024 * 1024;
                ByteBuffer videoBuffer = ByteBuffer.allocate(maxSampleSize);
                maxSampleSize = 256*1024;
                ByteBuffer audioBuffer = ByteBuffer.allocate(maxSampleSize);
                MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
                MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
                // Seek both extractors to the sync sample closest to the start.
                videoExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                audioExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                mediaMuxer.start();
                // The muxer reads each sample from this offset, which matches where readSampleData
                // placed it.
                int codecBufferOffset = 100;
                boolean bSawInputEOS = false;
                int trimEndTimeInMicroSec;

                int videoFrames = 0;
                while(!bSawInputEOS) {
                    // Get video data
                    videoBufferInfo.offset = codecBufferOffset;
                    videoBufferInfo.size = videoExtractor.readSampleData(videoBuffer,
                            videoBufferInfo.offset);
                    // ... check if end of stream, etc..
                    if(videoBufferInfo.size < 0 || audioBufferInfo.size < 0) {
                        // readSampleData returns -1 at the end of a stream. audioBufferInfo.size
                        // is still 0 during this loop, so only the video stream ends it. In the
                        // audio loop videoBufferInfo.size is already 0, so only the audio stream
                        // ends that one.
                        videoBufferInfo.size = 0;
                        bSawInputEOS = true;
                    }
                    else {
                        if (trimEndTimeInMillis > 0) {
                            // Milliseconds become microseconds to compare with sample times. For
                            // example, 15000 ms gives 15,000,000 µs, so a sample at 15,033,333 µs
                            // ends the copy. The product is an int, so it stays exact only up to
                            // 2,147,483 ms.
                            trimEndTimeInMicroSec = trimEndTimeInMillis * 1000;
                            if (videoExtractor.getSampleTime() > trimEndTimeInMicroSec) {
                                Log.d("svideo", "The current sample is over the trim end time.");
                                videoBufferInfo.size = 0;
                                bSawInputEOS = true;
                            }
                        }
                        if (!bSawInputEOS) {
                            // Timestamps and sync flags are copied from the source, so the output
                            // keeps the original timing and key frames.
                            videoBufferInfo.presentationTimeUs = videoExtractor.getSampleTime();
                            videoBufferInfo.flags = videoExtractor.getSampleFlags();
                            // Write valid chunks of bytes to the container
                            mediaMuxer.writeSampleData(muxerVideoTrackID, videoBuffer, videoBufferInfo);
                            // Advance extractor to next sample, case multiple tracks it
                            // takes care of interlacing properly.
                            videoExtractor.advance();
                            videoFrames += 1;
                        }
                    }
                }
                Log.d("muxerApp", "muxed video frame "+videoFrames);
                // The flag is reset so the audio copy runs its own loop from the start of the
                // audio stream, after all video samples are written.
                bSawInputEOS = false;
                int audioFrames = 0;
                while(!bSawInputEOS) {
                    // The count is taken before the end check, so the logged number is one more
                    // than the samples written: 100 samples log 101.
                    audioFrames += 1;
                    // Get audio data
                    audioBufferInfo.offset = codecBufferOffset;
                    audioBufferInfo.size = audioExtractor.readSampleData(audioBuffer,
                            audioBufferInfo.offset);
                    // ... check if end of stream, etc..
                    if(videoBufferInfo.size < 0 || audioBufferInfo.size < 0) {
                        audioBufferInfo.size = 0;
                        bSawInputEOS = true;
                    }
                    else {
                        if (trimEndTimeInMillis > 0) {
                            trimEndTimeInMicroSec = trimEndTimeInMillis * 1000;
                            if (audioExtractor.getSampleTime() > trimEndTimeInMicroSec) {
                                Log.d("svideo", "The current sample is over the trim end time.");
                                audioBufferInfo.size = 0;
                                bSawInputEOS = true;
                            }
                        }
                        if (!bSawInputEOS) {
                            audioBufferInfo.presentationTimeUs = audioExtractor.getSampleTime();
                            audioBufferInfo.flags = audioExtractor.getSampleFlags();
                            // Write valid chunks of bytes to the container
                            mediaMuxer.writeSampleData(muxerAudioTrackID, audioBuffer, audioBufferInfo);
                            // Advance extractor to next sample, case multiple tracks it
                            // takes care of interlacing properly.
                            audioExtractor.advance();
                        }
                    }
                }
                Log.d("muxerApp", "muxed audio frame "+audioFrames);
                // stop finalizes the MP4. Only when it succeeds does the code go on to replace
                // videoPath.
                mediaMuxer.stop();
            } catch (Exception e) {
                // Any failure shows the message and returns before videoPath changes or recording
                // starts; finally still releases whatever was opened.
                Toast.makeText(activity.getApplicationContext(), "Failed to prepare video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (mediaMuxer != null) mediaMuxer.release();
                if (videoExtractor != null) videoExtractor.release();
                if (audioExtractor != null) audioExtractor.release();
            }
            // This is reached only on success, so later steps use the file that carries the new
            // sound.
            activity.videoPath = outputPath;
        } else {
            // On first launch with no sound, the dialog can't be cancelled, so the user must pick
            // YES or NO, and the return skips preparation on this tap. Later launches with no
            // sound go straight to the steps below with videoPath unchanged.
            if (activity.isFirstLaunch) {
                Objects.requireNonNull(activity);
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);

                dlgBuilder.setTitle("Do you want to add sound ?");
                dlgBuilder.setCancelable(false);
                dlgBuilder.setPositiveButton("YES", new OpenSoundSelectClickListener(activity));
                dlgBuilder.setNegativeButton("NO", new RetryPrepareClickListener(activity));

                dlgBuilder.create().show();
                return;
            }
        }
        // recordVideo's result becomes the new videoPath. isPreviewing is then set and the timer
        // starts at 60000 ms, and the check at the top refuses taps while it runs.
        activity.videoPath = activity.recordVideo(activity.videoPath);
        activity.isPreviewing = true;
        activity.timerView.setVisibility(View.VISIBLE);
        activity.timerView.start(60000L);
        Toast.makeText(activity.getApplicationContext(), "Preparing video...", Toast.LENGTH_SHORT).show();
    }
}
