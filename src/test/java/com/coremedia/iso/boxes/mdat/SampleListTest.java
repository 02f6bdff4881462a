/*
 * Checks SampleList against a real two-track test clip. Each track's list must have as many
 * samples as its sample size box, with matching per-sample sizes. Passing extra fragment files for
 * a non-fragmented file must be refused with the documented message.
 */
package com.coremedia.iso.boxes.mdat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.authoring.Sample;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class SampleListTest {
    @Test
    public void listsEachSampleOfATrackAndRefusesFragmentsOfAPlainMp4() throws Exception {
        try (IsoFile iso = new IsoFile(new File(getClass().getResource("/clip3s.mp4").toURI()).getPath())) {
            List<TrackBox> tracks = iso.getMovieBox().getBoxes(TrackBox.class);
            assertEquals(2, tracks.size());
            for (TrackBox track : tracks) {
                SampleSizeBox sizes = track.getSampleTableBox().getSampleSizeBox();
                // No extra sources are given, so the plain sample list is chosen.
                SampleList samples = new SampleList(track);
                assertEquals(sizes.getSampleCount(), samples.size());
                for (int i = 0; i < samples.size(); i++) {
                    assertEquals(sizes.getSampleSizeAtIndex(i), ((Sample) samples.get(i)).getSize());
                }
            }
            // The IsoFile itself serves as the extra source; any non-empty varargs triggers the
            // refusal here.
            RuntimeException e = assertThrows(RuntimeException.class, () -> new SampleList(tracks.get(0), iso));
            assertTrue(e.getMessage().startsWith("The TrackBox comes from a standard MP4 file."));
        }
    }
}
