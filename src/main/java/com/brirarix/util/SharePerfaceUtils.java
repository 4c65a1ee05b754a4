/*
 * Keeps login and saved-credential state in the private preferences file "login", which every
 * method opens by name. saveDataToShare and getDataShare write and read a boolean login flag.
 * SaveUserPassword stores username, the passwrod value and savePasswrd "true". editUserPassword
 * blanks the password and sets savePasswrd back to "false" but keeps the username, and
 * getUserPassword reads all three.
 */
package com.brirarix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharePerfaceUtils {
  
    /**
     * 保存状态
     * */
	public static void saveDataToShare(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedPreferences.edit();
		edit.putBoolean("login", true);
		// commit writes synchronously before returning; its boolean success result is ignored.
		edit.commit();
	}
	/**
	 * 把状态从共享参数中提取出来
	 * */
	public static boolean getDataShare(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		boolean b=sharedPreferences.getBoolean("login", false);
		return b;
		
	}
	/**
	 * 获取保存的密码和账号
	 * */
	public static Map<String, String> getUserPassword(Context context){
		Map<String, String> map=null;
		SharedPreferences sharedPreferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String username=sharedPreferences.getString("username", "");
		String passwrod=sharedPreferences.getString("passwrod", "");
		// Because of these defaults, the returned map always holds all three keys, with
		// savePasswrd the string "false" when nothing was saved.
		String savePasswrd=sharedPreferences.getString("savePasswrd", "false");
		map=new HashMap<String, String>();
		map.put("username", username);
		map.put("passwrod", passwrod);
		map.put("savePasswrd", savePasswrd);
		return map;
	}
	/**
	 * 保存用户的账号密码：passwrod 是密码的 SHA-256，不存密码本身
	 * */
	public static void SaveUserPassword(Context context,String username,String passwrod){
		SharedPreferences sharedPreferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedPreferences.edit();
		       edit.putString("username", username);
		       edit.putString("passwrod", passwrod);
		       edit.putString("savePasswrd", "true");
		       edit.commit();
	}
	/**
	 * 修改信息
	 * */
	public static void  editUserPassword(Context context){
		SharedPreferences sharedPreferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sharedPreferences.edit();
		       edit.putString("passwrod", "");
		       edit.putString("savePasswrd", "false");
		       edit.commit();
	}
}
