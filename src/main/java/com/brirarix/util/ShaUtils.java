package com.brirarix.util;

import java.security.MessageDigest;

/**
 * SHA-256 加密
 */
public class ShaUtils {

	/**
	 * 返回字符串 UTF-8 字节的 SHA-256，小写十六进制
	 */
	public static String SHA256Encrypt(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] b = md.digest(str.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				String hex = Integer.toHexString(b[i] & 0xff);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
