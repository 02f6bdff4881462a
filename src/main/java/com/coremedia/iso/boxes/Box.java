package com.coremedia.iso.boxes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Abstract definition of the operations on a single box of an mp4 file: reading its content
 * and writing it to a channel.
 */
public interface Box {

	/**
	 * Parses the content of the box.
	 *
	 * @param dataSource
	 *            Source Channel of content
	 * @param headerBuffer
	 *            the header (if this Box has one)
	 * @param contentSize
	 *            size of content box
	 * @param boxParser
	 *            the parser
	 * @throws IOException
	 *             in case of I/O errors
	 */
	void parse(com.googlecode.mp4parser.DataSource dataSource, ByteBuffer headerBuffer, long contentSize,
			com.coremedia.iso.BoxParser boxParser) throws IOException;

	/**
	 * Returns the box type.
	 *
	 * @return the type
	 */
	String getType();

	/**
	 * Returns the size of the box in bytes.
	 *
	 * @return the size of this box in bytes
	 */
	long getSize();

	/**
	 * Write's the box's binary representation to the give <code>WritableByteChannel</code>.
	 *
	 * @param writableByteChannel
	 *            target to write binary representation of box
	 * @throws IOException
	 *             if a I/O error was encountered:
	 *             <ul>
	 *             <li> <code>WritableByteChannel</code> throws an
	 *             <code>IOException</code> while writing to it
	 *             </ul>
	 */
	void getBox(WritableByteChannel writableByteChannel)
			throws IOException;

	/**
	 * Returns the parent of this box.
	 *
	 * @return the parent
	 */
	Container getParent();

	/**
	 * Sets the parent of this box.
	 *
	 * @param parent the parent
	 */
	void setParent(Container parent);
}
