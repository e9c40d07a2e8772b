/*
 * Thin wrappers over android.util.Base64. One encodes raw bytes with caller-chosen flags. The
 * other encodes a string's bytes in the named charset with DEFAULT flags, which wrap long output
 * into lines.
 */
package com.pelvavan.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**Base64编码工具类**/
public class Base64Utils {

	public static byte[] encode(byte[] input, int flags) {
		return Base64.encode(input, flags);
	}

	public static String encode(String text, String charset) throws UnsupportedEncodingException {
		return Base64.encodeToString(text.getBytes(charset), Base64.DEFAULT);
	}
}
