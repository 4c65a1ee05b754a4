package com.brirarix.interfac;

/**
 * 当前登录用户
 */
public class UrlInterface {
	// 登录的邮箱
	public static String email;
}
