/*
 * Shows an about page: on creation it fetches the about text with a token-bearing GET request,
 * renders the summary and provision fields as HTML into two text views, and lets the user leave or
 * share what is shown through a one-key share panel.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brirarix.interfac.DownInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/**
 * 关于我们界面
 *
 */
public class AboutOurActivity extends Activity {
	@ViewInject(R.id.about_title) private TextView about_title;
	@ViewInject(R.id.about_conent) private TextView about_conent;
	private AlertDialogTUril alertDialogTUril;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_our);
		ViewUtils.inject(this);
		alertDialogTUril=new AlertDialogTUril(this, "提示信息", "正在加载数据");
		init();
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		// The loading dialog opens before the request and is dismissed in the callback whether or
		// not data came back; a null result leaves both views empty.
		alertDialogTUril.ShowAlerDialog();
		String url="https://203.0.113.10/rest/v1/AboutUs";
		DownLoadData.GetRequeset(url, AllUtil.getTokenRequestParams(), new DownInterface() {
			
			@Override
			public void ResultData(String str) {
				if(str!=null){
					Map<String,String> map=ParseJsonData.ParseAboutUs(str);
					about_title.setText(Html.fromHtml(map.get("summary")));
					about_conent.setText(Html.fromHtml(map.get("provision")));
				}
				alertDialogTUril.DismissDialg();
			}
		});
	}
	
	
	/**
	 * 后退事件
	 * @param v
	 */
	public void click(View v){
		finish();
	}
	
	public void shareClick(View v){
		// Shares the text as it is currently rendered, so the HTML markup is already stripped;
		// before the request returns, both strings are empty.
		showShare(about_title.getText().toString(), about_conent.getText().toString());
	}
	
	/**
	 * 跳转到分享界面
	 */
	private void showShare(String title,String conent){
		 ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("" + title);
		oks.setText("" + conent);
		oks.show(this);
	}
}
