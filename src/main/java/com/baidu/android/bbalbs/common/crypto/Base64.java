/*
 * Converts bytes to Base64 text with a newline after every 76 output characters, and decodes
 * Base64 back to bytes while skipping whitespace. Encoding handles whole 3-byte groups in a loop,
 * then the 1- or 2-byte tail with '=' padding. Decoding first strips trailing whitespace and '=',
 * then folds each character's 6 bits into a running value and flushes 3 bytes for every 4
 * characters.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.io.UnsupportedEncodingException;

/**
 * Base64的编码和解码工具，其中编码结果是String，而非byte. 
 *
 */
public final class Base64 {
    /** The equals sign (=) as a byte. */
    private static final byte FILLCHAR = (byte) '=';

    private static final byte[] ALPHABET = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
        'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c',
        'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
        'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

    /**
     * In base64 data, a new line is inserted after every 76 encoded characters.
     * */
    private static final int MAX_LINE_LENGTH = 76;
    /** New line is treated as character '\n' (10). */
    private static final byte NEW_LINE = (byte) '\n';

	/**
	 * 对输入的字节串进行Base64编码,每76个字符插入一个换行符.
	 * 
	 * @param data
	 *            输入的byte[]
	 * @param encoding
	 *            结果字符串的编码
	 * @return Base64编码结果
	 */
    public static String encodeToString(byte[] data, String encoding) throws UnsupportedEncodingException {
    	int oDataLen = data.length * 4 / 3; // 输出长度
    	// Reserves room for the characters, one newline per 76 of them, and 3 spare slots for the
    	// padded tail.
    	byte[] out = new byte[oDataLen + (oDataLen / MAX_LINE_LENGTH + 3)];
    	int fullLen = data.length - data.length % 3;
    	int lineBreak = 0;
    	int op = 0;
		for (int ip = 0; ip < fullLen; ip += 3) {
			out[op++] = ALPHABET[(data[ip] & 0xff) >> 2];
			out[op++] = ALPHABET[((data[ip] & 0x03) << 4) | ((data[ip + 1] & 0xff) >> 4)];
			out[op++] = ALPHABET[((data[ip + 1] & 0x0f) << 2) | ((data[ip + 2] & 0xff) >> 6)];
			out[op++] = ALPHABET[data[ip + 2] & 0x3F];

			// op minus lineBreak counts characters without the newlines already written, so a
			// break follows every 76th character, which is after every 19 groups.
			if (((op - lineBreak) % MAX_LINE_LENGTH == 0) && op != 0) {
				out[op++] = NEW_LINE;
				lineBreak++;
			}
		}
		// 补齐部分
		switch (data.length % 3) {
		// One leftover byte fills two characters, the second holding only its low 2 bits shifted
		// up, followed by '=='.
		case 1:
			out[op++] = ALPHABET[(data[fullLen] & 0xff) >> 2];
			out[op++] = ALPHABET[(data[fullLen] & 0x03) << 4];
			out[op++] = FILLCHAR;
			out[op++] = FILLCHAR;
			break;
		case 2:
			out[op++] = ALPHABET[(data[fullLen] & 0xff) >> 2];
			out[op++] = ALPHABET[((data[fullLen] & 0x03) << 4) | ((data[fullLen + 1] & 0xff) >> 4)];
			out[op++] = ALPHABET[(data[fullLen + 1] & 0x0f) << 2];
			out[op++] = FILLCHAR;
			break;
		default:
			break;
		}
		return new String(out, 0, op, encoding);
    }
    
    /**
     * 对输入的Base64编码的byte[]进行解码
     * 
     * @param in 输入的byte[]数据
     * @return 解码后的byte[]结果
     */
	public static byte[] decode(byte[] in) {
		return decodeLength(in, in.length);
	}

	/**
	 * 对输入的Base64编码的byte[]进行解码
	 * 
	 * @param in 输入的byte[]
	 * @param len 输入的byte[]的长度
	 * @return 解码结果byte[]
	 */
	public static byte[] decodeLength(byte[] in, int len) {
		int decodedByteCount = (len / 4) * 3;
		// Input shorter than 4 bytes decodes to an empty array.
		if (decodedByteCount==0) return new byte[0];
		byte[] dest = new byte[decodedByteCount];
		byte[] source = in;
		// Skip trailing whitespace and count the '=' at end
		int lastPad = 0;
		// Walks back from the end so pads are counted but never mapped as data; for "TWE=" this
		// gives lastPad 1 and len 3.
		while (true) {
			byte tempByte = source[len-1];
			if (tempByte == '\n' || tempByte == '\r' || tempByte == ' ' || tempByte == '\t'  ){
				len--;
			} else if (tempByte == '='){
				lastPad++;
				len--;
			} else {
				break;
			}
		}

		byte[] temp = source;

		int destOffset = 0;
		{
			int cachedByte = 0;
			int numBits = 0;
			for (int i = 0; i < len; i++) {
				int b4val;
				byte tempByte = temp[i];
				if (tempByte == '\n' || tempByte == '\r' || tempByte == ' ' || tempByte == '\t') {
					// whitespace is skipped
				} else {
					if (tempByte >= 'A' && tempByte <= 'Z') {
						b4val = tempByte - 'A';
					} else if (tempByte >= 'a' && tempByte <= 'z') {
						// These offsets map 'a' (97) to 26 and '0' (48) to 52, following
						// ALPHABET's order.
						b4val = tempByte - 'G';
					} else if (tempByte >= '0' && tempByte <= '9') {
						b4val = tempByte + 4;
					} else if (tempByte == '+') {
						b4val = 62;
					} else if (tempByte == '/') {
						b4val = 63;
					} else {
						// Any byte that is neither in the alphabet nor whitespace makes the whole
						// decode return null.
						return null;
					}
					cachedByte <<= 6;
					cachedByte |= (byte) b4val;
					// numBits counts characters, not bits; every fourth character completes 24
					// bits to flush.
					if (numBits % 4 == 3) {
						dest[destOffset++] = (byte) ((cachedByte & 0xFF0000) >> 16);
						dest[destOffset++] = (byte) ((cachedByte & 0xFF00) >> 8);
						dest[destOffset++] = (byte) (cachedByte & 0xFF);
					}
					numBits++;
				}
			}
			if (lastPad > 0) {
				// Shifting in zero bits for the pads realigns the partial group: for "TWE" the 18
				// bits move up by 6 and yield 'M' and 'a'.
				cachedByte <<= (6 * lastPad);
				dest[destOffset++] = (byte) ((cachedByte & 0xFF0000) >> 16);
				if (lastPad == 1)
					dest[destOffset++] = (byte) ((cachedByte & 0xFF00) >> 8);
			}
		}
		// Trims dest, which was sized from the raw length including pads and whitespace.
		temp = new byte[destOffset];
		System.arraycopy(dest, 0, temp, 0, destOffset);
		return temp;	
	}
}
