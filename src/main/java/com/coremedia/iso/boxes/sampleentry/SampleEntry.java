/*
 * Declares the contract for a sample entry that is both a box and a container of child boxes. It
 * covers parsing from a data source, the data reference index, the parent link, type, offset and
 * size, access to child boxes (optionally filtered by class and searched recursively), and writing
 * itself or its children to a channel.
 */
package com.coremedia.iso.boxes.sampleentry;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

public interface SampleEntry extends Box, Container {
    @Override
    void parse(DataSource dataSource, ByteBuffer byteBuffer, long size, BoxParser parser) throws IOException;

    int getDataReferenceIndex();
    void setDataReferenceIndex(int dataReferenceIndex);

    @Override
    Container getParent();
    @Override
    void setParent(Container parent);

    @Override
    String getType();
    long getOffset();
    @Override
    long getSize();

    @Override
    List<Box> getBoxes();
    void setBoxes(List<Box> boxes);
    @Override
    <T extends Box> List<T> getBoxes(Class<T> clazz);
    @Override
    <T extends Box> List<T> getBoxes(Class<T> clazz, boolean recursive);

    @Override
    void getBox(WritableByteChannel writableByteChannel) throws IOException;
    @Override
    ByteBuffer getByteBuffer(long start, long length) throws IOException;

    @Override
    void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
