package com.valteno.toys.util;

import java.util.Base64;

/**
 * Base64 text form of the DES bytes.
 */
public final class ByteCodec {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * The MIME decoder skips line breaks, so wrapped text decodes. encode writes a single line.
	 */
	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text);
	}
}
