/*
 * Logs a user in with an email and the SHA-256 hash of the password, and opens OfIndexActivity on
 * success. On creation it reads saved credentials; when the saved flag is "true" it logs in at
 * once with the stored hash, and otherwise clicklogin validates the form before calling
 * LoginThread. A successful login stores the email in UrlInterface.email, where other screens read
 * it, and saves the hash. Back must be pressed twice within two seconds to quit.
 */
package com.brirarix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ShaUtils;
import com.brirarix.util.SharePerfaceUtils;
import com.lidroid.xutils.http.RequestParams;

import java.net.URLEncoder;
import java.util.Map;

public class LoginActivity extends Activity {
	private EditText email_id, password_id;// 邮箱，密码
	private TextView IsRemer;
	private AlertDialogTUril dialogTUril;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		email_id = (EditText) findViewById(R.id.email_id);
		password_id = (EditText) findViewById(R.id.password_id);
		IsRemer = (TextView) findViewById(R.id.IsRemer);
		// 获取已保存的用户名和密码
		try {

			// If the map has no savePasswrd entry, savePassword.equals throws, and the catch skips
			// both the auto-login and filling in the email.
			Map<String, String> map = SharePerfaceUtils.getUserPassword(this);
			String savePassword = map.get("savePasswrd");
			String emal = map.get("username");
			String pwd = map.get("passwrod");
			dialogTUril = new AlertDialogTUril(this, "提示信息", "正在登录");
			// 判断进行登录
			if (savePassword.equals("true")) {
				LoginThread(emal, pwd);
			}
			// 用户名；保存的是密码的 SHA-256，不是密码，所以密码框不再填入
			email_id.setText(emal);
		} catch (Exception e) {

		}
		init();
	}

	private void init() {
		IsRemer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// INDEX tells RegisteredActivity where it was opened from: 2 from the IsRemer
				// text, 1 from registered.
				startIntent(2);
			}
		});
	}

	public void registered(View view) {
		startIntent(1);
	}

	public void startIntent(int index) {
		Intent intent = new Intent(this, RegisteredActivity.class);
		intent.putExtra("INDEX", index);
		startActivity(intent);
	}

	public void clicklogin(View view) {
		try {

			String email = email_id.getText().toString();
			String pw1 = password_id.getText().toString();
			if (email.length() == 0) {
				Toast.makeText(LoginActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			} else if (!AllUtil.isEmail(email)) {
				Toast.makeText(LoginActivity.this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			} else if (pw1.length() < 6 || pw1.length() > 20) {
				Toast.makeText(LoginActivity.this, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
			} else {
				LoginThread(email, ShaUtils.SHA256Encrypt(pw1));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 登录操作
	 * 
	 * @param email
	 * @param passwordSha 密码的 SHA-256，登录成功后保存的也是它，不是密码
	 */
	public void LoginThread(final String email, final String passwordSha) {
		dialogTUril.ShowAlerDialog();
		try {
			// The email goes into the path, and the hash is sent as URL-encoded JSON {"password":
			// …} in the params query.
			String url = "https://203.0.113.10/rest/v1/CA/User/" + email + "?params=";
			RequestParams params = AllUtil.getTokenRequestParams();

			// 拼接url
			url = url
					+ URLEncoder.encode("{\"password\":\"" + passwordSha + "\"}", "utf-8");
			// 执行下载
			DownLoadData.GetRequeset(url, params, new DownInterface() {
				@Override
				public void ResultData(String result) {
					// Only a body of exactly the JSON string "Access." counts as success; anything
					// else, including null, shows a wrong-credentials toast when connected and a
					// no-network toast otherwise.
					if (result != null && result.equals("\"Access.\"")) {

						// 邮箱
						UrlInterface.email = email;
						// 密码保存
						SharePerfaceUtils.SaveUserPassword(LoginActivity.this, email, passwordSha);
						// 进行跳转
						Intent intent=new Intent(LoginActivity.this, OfIndexActivity.class);
						startActivity(intent);
						finish();
					} else {
						if (AllUtil.isConnectivity(LoginActivity.this)) {
							Toast.makeText(LoginActivity.this, "你的用户名或密码不正确", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoginActivity.this, "当前无网络", Toast.LENGTH_SHORT).show();
						}

					}
					// Dismissed on both paths, after finish on success.
					dialogTUril.DismissDialg();
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出
	 */
	public static Boolean isExit = false;

	private void exitBy2Click() {
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000);

		} else {
			// Reached only by a second press within 2000 ms: the activity finishes and the process
			// exits.
			finish();
			System.exit(0);
		}
	}
}
