package com.telvator.client.app.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESCoder {
    /**
	 * ALGORITHM 算法名称 KEY密钥字符串 KEY_MD5 md5加密
	 */
	public static final String ALGORITHM = "DES";
	public static final String KEY = "PLACEHOLDER_DES_KEY";
	public static final String KEY_MD5 = "MD5";

	/**
	 * 生成Key
	 * 
	 * @param key
	 *            用于生成Key
	 * @return
	 * @throws Exception
	 */
	private static Key toKey(byte[] key) throws Exception {
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		return keyFactory.generateSecret(dks);
	}

	private static final char[] CA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	private static final int[] IA = new int[256];

	static {
		Arrays.fill(IA, -1);
		for (int i = 0, iS = CA.length; i < iS; i++) {
			IA[CA[i]] = i;
		}
		IA['='] = 0;
	}

	public static final byte[] encodeToBase64(String str) {
		int len = str != null ? str.length() : 0;
		if (len == 0) {
			return new byte[0];
		}
		try {
			return encodeToBase64(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new byte[0];
		}
	}

	public static final byte[] encodeToBase64(byte[] src) {
		boolean lineSep = false;
		int srcLen = src != null ? src.length : 0;
		if (srcLen == 0) {
			return new byte[0];
		}
		int eLen = (srcLen / 3) * 3; // Length of even 24-bit.
		int cCnt = (((srcLen - 1) / 3) + 1) << 2; // Returned character count
		int dLen = cCnt
				+ (lineSep ? (cCnt - 1) / 76 << 1 : 0);
		byte[] dst = new byte[dLen];
		// Encode the even 24-bits
		for (int s = 0, d = 0, cc = 0; s < eLen;) {
			// Copy next three bytes into lower 24 bits of int, paying
			// attension to sign.
			int i = (src[s++] & 0xff) << 16 | (src[s++] & 0xff) << 8
					| (src[s++] & 0xff);

			// Encode the int into four chars
			dst[d++] = (byte) CA[(i >>> 18) & 0x3f];
			dst[d++] = (byte) CA[(i >>> 12) & 0x3f];
			dst[d++] = (byte) CA[(i >>> 6) & 0x3f];
			dst[d++] = (byte) CA[i & 0x3f];

			// Check for 76 char line length (19 coments in this
			// implementation)
			if (lineSep && ++cc == 19 && d < dLen - 2) {
				dst[d++] = '\r';
				dst[d++] = '\n';
				cc = 0;
			}
		}
		// Pad and encode last bits if source isn't an even 24 bits.
		int left = srcLen - eLen; // 0 - 2.
		if (left > 0) {
			// Prepare the int
			int i = ((src[eLen] & 0xff) << 10)
					| (left == 2 ? ((src[srcLen - 1] & 0xff) << 2) : 0);

			// Set last four chars
			dst[dLen - 4] = (byte) CA[i >> 12];
			dst[dLen - 3] = (byte) CA[(i >>> 6) & 0x3f];
			dst[dLen - 2] = left == 2 ? (byte) CA[i & 0x3f] : (byte) '=';
			dst[dLen - 1] = '=';
		}
		return dst;
	}

	public static final byte[] decodeFromBase64(String str, boolean used) {
		byte[] bArray;
		int sLen = str != null ? str.length() : 0;
		if (sLen == 0) {
			bArray = new byte[0];
		} else {
			int sepCnt = 0; // Number of separator characters. (Actually
			// illegal characters,
			// but that's a bonus...)
			for (int i = 0; i < sLen; i++) // If input is "pure" (I.e. no line
											// separators or illegal chars)
											// base64 this loop can be
											// commented out.
			{
				if (IA[str.charAt(i)] < 0) {
					sepCnt++;
				}
			}

			// Check for even divisibility
			if ((sLen - sepCnt) % 4 != 0) {
				bArray = null;
			} else {
				// Count '=' at end
				int pad = 0;
				for (int i = sLen; i > 1 && IA[str.charAt(--i)] <= 0;) {
					if (str.charAt(i) == '=') {
						pad++;
					}
				}
				int len = ((sLen - sepCnt) * 6 >> 3) - pad;
				bArray = new byte[len]; // Preallocate byte[] of exact length
				for (int s = 0, d = 0; d < len;) {
					// Assemble three bytes into an int from four "valid"
					// characters.
					int i = 0;
					for (int j = 0; j < 4; j++) // j only increased if a valid
												// char was found.
					{
						int c = IA[str.charAt(s++)];
						if (c >= 0) {
							i |= c << (18 - j * 6);
						} else {
							j--;
						}
					}
					// Add the bytes
					bArray[d++] = (byte) (i >> 16);
					if (d < len) {
						bArray[d++] = (byte) (i >> 8);
						if (d < len) {
							bArray[d++] = (byte) i;
						}
					}
				}
			}
		}
		return bArray;
	}

	/**
	 * 解密
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] data, String key) throws Exception {
		Key k = toKey(encodeToBase64(key));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, k);
		return cipher.doFinal(data);
	}

	/**
	 * 加密
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] encrypt(byte[] data, String key) throws Exception {
		Key k = toKey(encodeToBase64(key));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, k);
		return cipher.doFinal(data);
	}

	// ******** MD5

	/**
	 * MD5摘要
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] encryptMD5(byte[] data) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance(KEY_MD5);
		md5.update(data);
		return md5.digest();
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		String inputStr = "123456";
		System.err.println("原文:\t" + inputStr);
		System.err.println("密钥:\t" + KEY);

		//加密解密
		byte[] inputData = encrypt(inputStr.getBytes(), KEY);
		System.err.println("加密后:\t" + new String(encodeToBase64(inputData)));
		System.err.println("加密后2:\t" + new String(encodeToBase64(inputStr)));

		byte[] outputData = decrypt(inputData, KEY);
		String outputStr = new String(outputData);
		System.err.println("解密后:\t" + outputStr);
		System.err.println("解密后2:\t" + new String(decodeFromBase64(new String(encodeToBase64(inputStr)), false)));

		//摘要
		inputData = encryptMD5(inputData);
		System.err.println("摘要:\t" + new String(encodeToBase64(inputData)));
	}

	//*********************** About Base64
	/**
	 * 将文件内容转为base64字符串
	 * @param file
	 * @return
	 */
	public static String fileToBase64(File file){
		InputStream in = null;
		String encodeFileBase64 = null;
		try {        
			in = new FileInputStream(file);
			byte[] data = new byte[in.available()];
			int result = in.read(data);
			encodeFileBase64 = Base64.encodeToString(data, 0, result, Base64.DEFAULT);
			return encodeFileBase64;    
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return encodeFileBase64;	
	}

}
