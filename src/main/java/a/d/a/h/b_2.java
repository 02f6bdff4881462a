package a.d.a.h;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

/**
 * Parent side of the box tree: a_2.getParent returns this type, and getByteBuffer reads raw bytes
 * by absolute start offset and byte count.
 */
public interface b_2 {
    <T extends a_2> List<T> getBoxes(Class<T> clazzToLookFor);

    <T extends a_2> List<T> getBoxes(Class<T> clazzToLookFor, boolean recursive);

    /**
     * Gets a List of Box objects in the container.
     * @return List of child boxes
     */
    List<a_2> getBoxes();

    /**
     * Gets a {@link ByteBuffer} of a given start offset and size.
     *
     * @param position start offset of the buffer
     * @param size     the number of bytes in the buffer
     * @return the buffer containing the given bytes
     * @throws IOException in case of any I/O error
     */
    ByteBuffer getByteBuffer(long position, long size) throws IOException;

    void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
