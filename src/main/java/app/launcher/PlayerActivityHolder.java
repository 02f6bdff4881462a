package app.launcher;

/**
 * Only keeps the editor activity for the interface it implements.
 */
public class PlayerActivityHolder implements a.a.a.b_2 {
    public final VideoEditorActivity activity;

    public PlayerActivityHolder(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
