/*
 * Exposes a track's samples as a java.util.List. The constructor inspects the file structure
 * around a TrackBox and picks either the plain or the fragmented sample list. That choice is made
 * once; after it, get and size only forward to samples.
 */
package com.coremedia.iso.boxes.mdat;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.samples.DefaultMp4SampleList;
import com.googlecode.mp4parser.authoring.samples.FragmentedMp4SampleList;

import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.fragment.MovieExtendsBox;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only List view that passes get and size to samples. add and set keep AbstractList's
 * UnsupportedOperationException.
 */
public class SampleList extends AbstractList {
    /**
     * This field is public and reassignable, and get and size read it on every call, so replacing
     * it changes what the list shows.
     */
    public List<Sample> samples;

    @Override
    public Object get(int i) {
        return samples.get(i);
    }

    /**
     * tracks are the extra fragment sources. They are accepted only when the TrackBox's parent
     * holds a MovieExtendsBox, and the TrackHeaderBox's track id selects the samples within root.
     */
    public SampleList(TrackBox trackBox, IsoFile... tracks) {
        // Uses the TrackBox's grandparent. The parent is cast to a box to reach its own parent,
        // and a ClassCastException follows if that parent is not a box.
        Container root = ((Box) trackBox.getParent()).getParent();
        // no MovieExtendsBox: the track is not fragmented
        if (trackBox.getParent().getBoxes(MovieExtendsBox.class).isEmpty()) {
            // Without a MovieExtendsBox, extra fragment sources are rejected with an exception
            // rather than ignored.
            if (tracks.length > 0) {
                throw new RuntimeException(
                        "The TrackBox comes from a standard MP4 file. Only use the additionalFragments param if you are" +
                                " dealing with ( fragmented MP4 files AND additional fragments in standalone files )");
            }
            this.samples = new DefaultMp4SampleList(trackBox.getTrackHeaderBox().getTrackId(), root);
        } else {
            // Only here are the tracks passed on, and the array may be empty.
            this.samples = new FragmentedMp4SampleList(trackBox.getTrackHeaderBox().getTrackId(), root,
                    tracks);
        }
    }

    @Override
    public int size() {
        return samples.size();
    }
}
