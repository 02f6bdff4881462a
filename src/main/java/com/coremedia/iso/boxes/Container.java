/*
 * Declares the parent side of the mp4 box tree: child lookups, optionally filtered by class and,
 * in the two-argument form, by a recursion flag, plus raw byte access and writing the whole
 * container to a channel. SampleList uses this type to reach a TrackBox's grandparent and to ask
 * the parent for MovieExtendsBox children.
 */
package com.coremedia.iso.boxes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

/**
 * Parent side of the box tree: Box.getParent returns this type, and getByteBuffer reads raw bytes
 * by absolute start offset and byte count.
 */
public interface Container {
    <T extends Box> List<T> getBoxes(Class<T> clazzToLookFor);

    <T extends Box> List<T> getBoxes(Class<T> clazzToLookFor, boolean recursive);

    /**
     * Gets a List of Box objects in the container.
     * @return List of child boxes
     */
    List<Box> getBoxes();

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
