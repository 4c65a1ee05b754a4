/*
 * Confirms a phone call: it shows the name and number passed in the starting Intent, then either
 * dials or closes.
 */
package com.brirarix.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 拨打电话界面：显示传入的名字（NAME）和电话（PNONE）
 */
public class PhoneActivity extends Activity {
	@ViewInject(R.id.calltitle) private TextView calltitle;// 名字
	@ViewInject(R.id.phone) private TextView phone;// 电话
	private String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone);
		ViewUtils.inject(this);
		// The extra keys are PNONE and NAME. A caller using different strings leaves both values
		// null.
		number = getIntent().getStringExtra("PNONE");
		calltitle.setText(getIntent().getStringExtra("NAME"));
		phone.setText(number);
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.sumbit_ll:// 拨打
			// ACTION_CALL dials with no further prompt and needs the CALL_PHONE permission. finish
			// follows so that leaving the call does not return to this screen.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			startActivity(intent);
			finish();
			break;
		case R.id.cancel_ll:// 取消
			finish();
			break;
		}
	}
}
