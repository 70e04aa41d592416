/*
 * Produces the MD5 digest of a byte array as a hex string, formatting each digest byte through
 * toHex.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5相关的工具类. 
 *
 */
public class Md5Utils {

    public static String toHex(byte[] bytes, String separator, boolean isUpperCase) {

	StringBuilder md5 = new StringBuilder();
	for (byte b : bytes) {
	    String hex = Integer.toHexString(b & 0xFF);
	    if (isUpperCase) {
		hex = hex.toUpperCase();
	    }

	    // Pads single-digit values so that every byte gives exactly two characters; the separator
	    // follows each byte, including the last.
	    if (hex.length() == 1) {
		md5.append("0");
	    }
	    md5.append(hex).append(separator);
	}
	return md5.toString();
    }

    public static String md5Hex(byte[] b, boolean isUpperCase) {
	try {
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    md.reset();
	    md.update(b);
	    // An empty separator gives 32 characters for MD5's 16 bytes.
	    return toHex(md.digest(), "", isUpperCase);

	} catch (NoSuchAlgorithmException ex) {
	    throw new RuntimeException(ex);
	}
    }

}
