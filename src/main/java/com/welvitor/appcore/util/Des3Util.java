/*
 * Encrypts and decrypts text with one fixed Triple-DES key and IV. Each call builds a fresh Cipher
 * through cipher(mode), so the static methods share no mutable state.
 */
package com.welvitor.appcore.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding, Base64 text) of the appcore envelope: request entities, the "REP"
 * field of replies, and the values kept in preferences.
 */
public class Des3Util {
	private final static String SECRET_KEY = "welvitor@appcore#request";
	private final static String IV = "01234567";
	private final static String ENCODING = "utf-8";

	public static String encrypt(String plainText) throws Exception {
		// Text is encoded as UTF-8 before encryption, and the ciphertext is Base64-encoded with
		// NO_WRAP, so the result has no line breaks; a null input throws NullPointerException.
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(ENCODING));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt(String encryptText) throws Exception {
		// Reverses encrypt; decoding with DEFAULT also accepts wrapped Base64, and a wrong key or
		// damaged text makes doFinal throw, usually BadPaddingException.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
		return new String(data, ENCODING);
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESedeKeySpec uses the first 24 bytes of the key and throws InvalidKeyException if there
		// are fewer.
		SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(ENCODING)));
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(IV.getBytes(ENCODING)));
		return cipher;
	}
}
