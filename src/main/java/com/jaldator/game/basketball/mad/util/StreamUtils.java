/*
 * Copies one stream to another with a 4096-byte buffer and returns the byte count as an int,
 * without closing either stream.
 */
package com.jaldator.game.basketball.mad.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流Stream工具类
 * 
 */
public class StreamUtils {

	/**
	 * 流的拷贝 返回发送字节数
	 */
	public static int copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		int count = 0;
		// count grows by each chunk's n after it is written, and the loop stops when read returns
		// -1.
		for (int n = 0; -1 != (n = input.read(buffer)); count += n) {
			output.write(buffer, 0, n);
		}
		return count;
	}
}
