/*
 * Public helpers all delegate to encryptWithKey or decryptWithKey, which build a fresh DESede CBC
 * cipher from a key's UTF-8 bytes and the fixed IV, then convert between UTF-8 text and Base64.
 * The four methods without a key parameter all use TRANSPORT_KEY; the WithKey variants take the
 * caller's key. Any failure is thrown as one of the checked crypto or encoding exceptions.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding, Base64 text) for the platform's transport envelope and for the values
 * the screens keep encrypted under a key of their own (24 characters).
 */
public class Des3Util {
	private static final String TRANSPORT_KEY = "welvitor@fjyd2#transport";
	/**
	 * Must encode to exactly 8 bytes, the DESede block size, or init throws
	 * InvalidAlgorithmParameterException.
	 */
	private static final String IV = "01234567";
	private static final String ENCODING = "UTF-8";

	public static String encryptTransportRequest(String plainText) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return encryptWithKey(plainText, TRANSPORT_KEY);
	}

	public static String decryptTransportResponse(String encryptText) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		return decryptWithKey(encryptText, TRANSPORT_KEY);
	}

	public static String encrypt(String plainText) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return encryptWithKey(plainText, TRANSPORT_KEY);
	}

	public static String decrypt(String encryptText) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		return decryptWithKey(encryptText, TRANSPORT_KEY);
	}

	public static String encryptWithKey(String plainText, String key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(ENCODING));
		// PKCS5 padding rounds up to whole 8-byte blocks, e.g. 10 bytes of text give 16 bytes of
		// ciphertext and 24 Base64 characters, all on one line with NO_WRAP.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decryptWithKey(String encryptText, String key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		// DEFAULT decoding also accepts line-broken Base64; a wrong key or corrupted text usually
		// ends in BadPaddingException.
		byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
		return new String(data, ENCODING);
	}

	private static Cipher cipher(int mode, String key) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			UnsupportedEncodingException {
		// Key and cipher are built again on every call, so the methods share no cipher state.
		SecretKey secretKey = SecretKeyFactory.getInstance("desede")
				.generateSecret(new DESedeKeySpec(key.getBytes(ENCODING)));
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, secretKey, new IvParameterSpec(IV.getBytes(ENCODING)));
		return cipher;
	}
}
