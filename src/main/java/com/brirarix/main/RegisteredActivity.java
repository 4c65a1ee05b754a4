/*
 * One screen serves both sign-up and password reset, chosen by the INDEX extra: 2 means reset, and
 * any other value, the default 1 included, shows the sign-up texts. register checks the form and
 * stops at the first problem with a toast. Only when every check passes does it build a JSON body
 * with the hashed password and send it. Reset sends a PUT with the email in the path and judges by
 * status code. Sign-up sends a POST with the email in the body and judges by whether any reply
 * came back.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarix.interfac.DownInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ShaUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 注册（INDEX 1）和忘记密码（INDEX 2）界面
 */
public class RegisteredActivity extends Activity {
	@ViewInject(R.id.titletv) private TextView titletv;// 标题
	@ViewInject(R.id.register_email) private EditText register_email;// 邮箱
	@ViewInject(R.id.register_pw1) private EditText register_pw1;// 密码
	@ViewInject(R.id.register_pw2) private EditText register_pw2;// 确认密码
	@ViewInject(R.id.register_r) private TextView register_r;// 提交
	private int index;
	private AlertDialogTUril dialogTUril;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		ViewUtils.inject(this);
		index = getIntent().getIntExtra("INDEX", 1);
		if (index == 2) {
			titletv.setText("忘记密码");
			register_r.setText("重置密码");
		} else {
			titletv.setText("注册");
			register_r.setText("注册");
		}
		dialogTUril = new AlertDialogTUril(this, "提示信息", "正在提交");
	}

	/**
	 * 后退
	 */
	public void click(View view) {
		finish();
	}

	/**
	 * 提交
	 */
	public void register(View view) {
		String email = register_email.getText().toString();
		String pw1 = register_pw1.getText().toString();
		String pw2 = register_pw2.getText().toString();
		// The checks run in this order, so an empty email gets the missing-email toast and not the
		// format one. The length limits are inclusive: 6 and 20 characters pass, 5 or 21 fail. The
		// confirm field is compared only after the length check.
		if (email.length() == 0) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		} else if (!AllUtil.isEmail(email)) {
			Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
		} else if (pw1.length() < 6 || pw1.length() > 20) {
			Toast.makeText(this, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
		} else if (!pw1.equals(pw2)) {
			Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = AllUtil.getTokenContentTypeRequestPar();
			JSONObject object = new JSONObject();
			try {
				// Only sign-up puts the email in the body, because reset carries it in the URL
				// path.
				if (index == 1) {
					object.put("email", email);
				}
				// The body holds the value returned by ShaUtils.SHA256Encrypt, never the typed
				// text.
				object.put("password", ShaUtils.SHA256Encrypt(pw1));
				params.setBodyEntity(new StringEntity(object.toString(), "utf-8"));
			} catch (Exception e) {
				// A failure here is printed, and the request is still sent with the headers
				// already set.
				e.printStackTrace();
			}
			dialogTUril.ShowAlerDialog();
			if (index == 2) {
				// 修改密码，回答的是状态码
				DownLoadData.PutRequesetNoRequest("https://203.0.113.10/rest/v1/CA/User/" + email, params, new DownInterface() {
					@Override
					public void ResultData(String result) {
						dialogTUril.DismissDialg();
						// Any 2xx code, such as "200" or "204", counts as success. A null or any
						// other code goes to showError.
						if (result != null && result.startsWith("2")) {
							Toast.makeText(RegisteredActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							showError(result, "该邮箱未注册");
						}
					}
				});
			} else {
				DownLoadData.PostRequest("https://203.0.113.10/rest/v1/CA/User", params, new DownInterface() {
					@Override
					public void ResultData(String result) {
						dialogTUril.DismissDialg();
						// DownLoadData passes null for failed or non-2xx requests, so any non-null
						// body, even an empty one, means the account was created.
						if (result != null) {
							Toast.makeText(RegisteredActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							showError(result, "该邮箱已被注册");
						}
					}
				});
			}
		}
	}

	/**
	 * 失败提示
	 */
	private void showError(String result, String message) {
		// Only a null reply with no active network gets the no-network toast. A code such as
		// "404", or a null while the network is up, shows the given message.
		if (result == null && !AllUtil.isConnectivity(this)) {
			Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
