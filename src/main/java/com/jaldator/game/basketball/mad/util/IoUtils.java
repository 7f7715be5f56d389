/*
 * Stream copy helpers built on one loop with a 4096-byte buffer. copyStreamCount and toByteArray
 * go through copyStreamLong to copyStreamBuffered. None of the copy methods close either stream;
 * closeQuietly does that and swallows any IOException.
 */
package com.jaldator.game.basketball.mad.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO工具类
 * 
 */
public class IoUtils {

	/**
	 * 流拷贝
	 */
	public static int copyStreamCount(InputStream is, OutputStream os) throws IOException {
		long size = copyStreamLong(is, os);
		// Narrows the byte count to int, giving -1 when more than Integer.MAX_VALUE bytes were
		// copied, for example a 3 GB stream.
		return (size > Integer.MAX_VALUE ? -1 : (int) size);
	}

	/**
	 * 流的Buffer拷贝
	 */
	public static long copyStreamBuffered(InputStream is, OutputStream os, byte[] buffer) throws IOException {
		int n;
		long count = 0;
		// Loops until read returns -1 at end of stream; only the n bytes actually read are written
		// each pass.
		while (-1 != (n = is.read(buffer))) {
			os.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	/**
	 * 流的关闭
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	/**
	 * OutputStream 的关闭
	 */
	public static void closeOutputQuietly(OutputStream os) {
		closeQuietly(os);
	}

	/**
	 * InputStream 转换成字节
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		// The copy count is ignored; the result is whatever bytes reached the in-memory buffer.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		copyStreamCount(in, os);
		return os.toByteArray();
	}

	/**
	 * InputStream转OutPutStream
	 */
	public static long copyStreamLong(InputStream is, OutputStream os) throws IOException {
		return copyStreamBuffered(is, os, new byte[4096]);
	}

}
