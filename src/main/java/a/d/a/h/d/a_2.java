package a.d.a.h.d;

import a.d.a.d_2;
import mp4.box.b_2;
import a.i.a.e.f_2;
import a.i.a.e.j.c_2;

import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.fragment.MovieExtendsBox;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only List view that passes get and size to a. add and set keep AbstractList's
 * UnsupportedOperationException.
 */
public class a_2 extends AbstractList {
    public List<f_2> a;

    @Override
    public Object get(int i) {
        return a.get(i);
    }

    public a_2(TrackBox trackBox, d_2... tracks) {
        // Uses the TrackBox's grandparent. The parent is cast to a box to reach its own parent,
        // and a ClassCastException follows if that parent is not a box.
        b_2 root = ((a.d.a.h.a_2) trackBox.getParent()).getParent();
        // no MovieExtendsBox: the track is not fragmented
        if (trackBox.getParent().getBoxes(MovieExtendsBox.class).isEmpty()) {
            // Without a MovieExtendsBox, extra fragment sources are rejected with an exception
            // rather than ignored.
            if (tracks.length > 0) {
                throw new RuntimeException(
                        "The TrackBox comes from a standard MP4 file. Only use the additionalFragments param if you are" +
                                " dealing with ( fragmented MP4 files AND additional fragments in standalone files )");
            }
            this.a = new a.i.a.e.j.a_2(trackBox.getTrackHeaderBox().getTrackId(), root);
        } else {
            // Only here are the tracks passed on, and the array may be empty.
            this.a = new c_2(trackBox.getTrackHeaderBox().getTrackId(), root,
                    tracks);
        }
    }

    @Override
    public int size() {
        return a.size();
    }
}
