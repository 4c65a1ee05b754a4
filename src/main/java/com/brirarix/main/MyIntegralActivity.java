/*
 * Shows the logged-in user's reward points. On create it injects the views, shows a progress
 * dialog and sends a GET for the user record named by UrlInterface.email. The reply is delivered
 * on the main thread. There the points are written to the text view and the dialog is closed.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * 我的积分
 */
public class MyIntegralActivity extends Activity {
	@ViewInject(R.id.myintgral_tv) private TextView myintgral_tv;// 积分
	private AlertDialogTUril alertDialogTUril;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myintegral);
		// Must come after setContentView, because injection looks up the annotated ids in the
		// layout just set.
		ViewUtils.inject(this);
		alertDialogTUril = new AlertDialogTUril(this, "提示信息", "正在加载数据");
		init();
	}

	private void init() {
		alertDialogTUril.ShowAlerDialog();
		String url = "https://203.0.113.10/rest/v1/User/" + UrlInterface.email;
		DownLoadData.GetRequeset(url, AllUtil.getTokenRequestParams(), new DownInterface() {
			@Override
			public void ResultData(String result) {
				if (result != null) {
					Map<String, String> map = ParseJsonData.ParseUserInfo(result);
					if (map != null) {
						myintgral_tv.setText(map.get("rewards_points"));
					}
				}
				// Dismissed on every path. A failed or unparsable reply still closes the dialog
				// and leaves the points text unchanged.
				alertDialogTUril.DismissDialg();
			}
		});
	}

	/**
	 * 后退
	 */
	public void click(View view) {
		finish();
	}
}
