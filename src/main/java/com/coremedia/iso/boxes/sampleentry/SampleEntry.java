package com.coremedia.iso.boxes.sampleentry;

import mp4.box.a_2;
import mp4.box.b_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.List;

public interface SampleEntry extends a_2, b_2 {
    @Override
    void parse(a.i.a.a_2 dataSource, ByteBuffer byteBuffer, long size, a.d.a.b_2 parser) throws IOException;

    int getDataReferenceIndex();
    void setDataReferenceIndex(int dataReferenceIndex);

    @Override
    b_2 getParent();
    @Override
    void setParent(b_2 parent);

    @Override
    String getType();
    long getOffset();
    @Override
    long getSize();

    @Override
    List<a_2> getBoxes();
    void setBoxes(List<a_2> boxes);
    @Override
    <T extends a_2> List<T> getBoxes(Class<T> clazz);
    @Override
    <T extends a_2> List<T> getBoxes(Class<T> clazz, boolean recursive);

    @Override
    void getBox(WritableByteChannel writableByteChannel) throws IOException;
    @Override
    ByteBuffer getByteBuffer(long start, long length) throws IOException;

    @Override
    void writeContainer(WritableByteChannel writableByteChannel) throws IOException;
}
