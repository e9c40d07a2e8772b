/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 digest bytes as 32 lowercase hex
 * digits. If either checked exception occurs, the trace is printed and an empty string returned.
 */
package com.pelvavan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**MD5工具类**/
public class Md5Util {

	/**返回32位小写十六进制的MD5值**/
	public static String md5(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				// Masking with 0xff makes signed bytes non-negative, so byte -1 becomes 255 and
				// prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
