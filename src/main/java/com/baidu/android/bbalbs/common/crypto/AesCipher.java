/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key and the IV
 * are built from the given strings' bytes in the platform default charset, so a decrypt call only
 * reverses an encrypt call when both receive the same IV and key strings.
 */
package com.baidu.android.bbalbs.common.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类. 
 */
public final class AesCipher {

    public static byte[] encrypt(String ivStr, String key, byte[] rawText)
	    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
	    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	// AES accepts only 16, 24 or 32 key bytes, so a key string of any other byte length makes init
	// throw InvalidKeyException.
	SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivStr.getBytes()));
	// Padding rounds the output up to the next 16-byte block, so 20 input bytes give 32 and 16
	// input bytes also give 32.
	byte[] encrypted = cipher.doFinal(rawText);
	return encrypted;
    }

    public static byte[] decrypt(String ivStr, String key, byte[] byte_encryptedText)
	    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
	    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivStr.getBytes()));
	byte[] original = cipher.doFinal(byte_encryptedText);
	return original;
    }

}
