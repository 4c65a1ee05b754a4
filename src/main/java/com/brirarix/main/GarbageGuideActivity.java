/*
 * Shows the garbage sorting guide. It fetches a title and an HTML body from the server, parses
 * them into a map and renders them, with a loading dialog shown until the answer arrives.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brirarix.interfac.DownInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

/*
 * 垃圾分类指导
 * 
 */
public class GarbageGuideActivity extends Activity {
	@ViewInject(R.id.garbage_title)
	private TextView garbage_title;
	@ViewInject(R.id.grabage_content)
	private TextView grabage_content;
	
	private AlertDialogTUril alertDialogTUril;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_garbage_guide);
		ViewUtils.inject(this);
		alertDialogTUril = new AlertDialogTUril(this,"提示信息","正在加载数据");
		init();
	}
	
	private void init(){
		alertDialogTUril.ShowAlerDialog();
		String url="https://203.0.113.10/rest/v1/GarbageClassificationGuidance";
	    // Whatever the result, the callback closes the dialog; a null answer leaves both text
	    // views as the layout set them.
	    DownLoadData.GetRequeset(url,AllUtil.getTokenRequestParams(), new DownInterface() {
			@Override
			public void ResultData(String result) {
				if(result!=null){
					Map<String,String> map = ParseJsonData.ParseGrabage(result);
					garbage_title.setText(map.get("title"));
					// The content arrives as HTML and is rendered as styled text.
					grabage_content.setText(Html.fromHtml(map.get("content")));
				}
				alertDialogTUril.DismissDialg();
			}
		}); 
	}
	
	public void click(View v){
		finish();
	}

	

}
