/*
 * Builds a date-stamped key string and decrypts AES/CBC/PKCS5Padding ciphertext with a
 * 16-character key and the class's IV. The built code is four date digits plus the seed template
 * from index 4, so it has the 16 characters decryptAes requires as long as seedTemplate keeps 16.
 */
package com.tc.dragonwell.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	
	/**
	 * Public and non-final, so it can be replaced at run time; it must hold at least 4 characters
	 * for buildDateCode's substring.
	 */
	public static String seedTemplate = "0000KEY_PLACEHLD";
	/**
	 * Its default-charset bytes form the CBC IV, which must be exactly 16 bytes.
	 */
	private static String ivString = "IV_PLACEHOLDER16";
	
	/**
	 * create date seed: the current date as "MMdd" followed by the seed template from index 4 on
	 */
	public static String buildDateCode(){
		// The MMdd prefix follows the default time zone: on 5 March it is 0305.
		return new StringBuilder(new SimpleDateFormat("MMdd").format(new Long(System.currentTimeMillis()))).
				append(seedTemplate.substring(4,seedTemplate.length())).toString();
	}

	/**
	 * aes decrypt
	 * @param content 
	 * @param password
	 * @throws UnsupportedEncodingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String decryptAes(byte[] content, String password)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Stays null when the key fails a check, so a bad key gives null rather than an exception.
		String dec = null;
		if (password == null) {
			System.out.print("Key为空null");
		} else if (password.length() != 16) {
			System.out.print("Key长度不是16位");
		} else {
			byte[] enCodeFormat = password.getBytes("utf-8");
			SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec vector = new IvParameterSpec(ivString.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, secretKey, vector);
			// A wrong key or IV usually shows as BadPaddingException, and content that is not a
			// multiple of 16 bytes gives IllegalBlockSizeException.
			byte[] decBytes = cipher.doFinal(content);
			dec = new String(decBytes, "utf-8");
		}
		return dec;
	}
}
