/*
 * Collects a text review with a star rating for the recycle entry named by the recycle_id intent
 * extra and POSTs it to the review endpoint. Star taps in onClick repaint the five star images and
 * set star, which is sent with the text. click handles back, cancel and submit. A missing text is
 * refused with a toast. The page closes only after the server answers.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class EvaluationActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.evalua_edi)
	private EditText evalua_edi;

	@ViewInject(R.id.eva_s1)
	private ImageView eva_s1;
	@ViewInject(R.id.eva_s2)
	private ImageView eva_s2;
	@ViewInject(R.id.eva_s3)
	private ImageView eva_s3;
	@ViewInject(R.id.eva_s4)
	private ImageView eva_s4;
	@ViewInject(R.id.eva_s5)
	private ImageView eva_s5;

	/**
	 * Each flag changes only through setR when its own star is tapped; it is true after a tap that
	 * painted that star black.
	 */
	private boolean flag1;
	private boolean flag2;
	private boolean flag3;
	private boolean flag4;
	private boolean flag5;
	/**
	 * The rating sent with the review; it stays 5 if no star is tapped.
	 */
	private int star=5;
	
	private String recycleId;
	
	private String nature;
	private AlertDialogTUril alertDialogTUril;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation);
		ViewUtils.inject(this);
		nature = this.getIntent().getStringExtra("NATURE");
		eva_s1.setOnClickListener(this);
		eva_s2.setOnClickListener(this);
		eva_s3.setOnClickListener(this);
		eva_s4.setOnClickListener(this);
		eva_s5.setOnClickListener(this);
        recycleId= this.getIntent().getStringExtra("recycle_id");
		alertDialogTUril= new AlertDialogTUril(this, "提示信息", "正在提交你的评价");
	}

	public void click(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.eva_back:
			finish();
			break;
		case R.id.eva_sumbit:
			final String message= evalua_edi.getText().toString();
			// An empty field sends nothing and only shows the 请输入你的评论 toast.
			if(message!=null&&evalua_edi.length()!=0){
				
				alertDialogTUril.ShowAlerDialog();
				RequestParams params = AllUtil.getTokenContentTypeRequestPar(); 
			    JSONObject object  = new JSONObject();
				HttpEntity entity = null;
				try {
					object.put("recycle_id", recycleId);
					object.put("email", UrlInterface.email);
					// Sends the value left by the last star tap, or 5 if there was none.
					object.put("star", star);
					object.put("content", message);
					entity = new StringEntity(object.toString(), "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				params.setBodyEntity(entity);
				
				String RunUrl = "https://203.0.113.10/rest/v1/RecycleReview";
				DownLoadData.PostRequest(RunUrl, params, new DownInterface(){
					@Override
					public void ResultData(String result) {
						// Success only with an answer; after a failure the form stays open with its text.
						Toast.makeText(EvaluationActivity.this, result != null ? "添加评论成功" : "添加评论失败", Toast.LENGTH_SHORT).show();
						alertDialogTUril.DismissDialg();
						if (result != null) {
							finish();
						}
					
					}} );
				
				
				
				
				
			}else{
				Toast.makeText(this, "请输入你的评论", Toast.LENGTH_SHORT).show();
			}
			
			
			
			
			break;

		case R.id.eva_cancel:
			finish();
			break;
		}
	}

	/**
	 * Toggles star le and returns the new flag. On a false flag the star turns black and the
	 * rating becomes le-1; on a true flag it turns yellow and the rating becomes le. The first tap
	 * on star 3 gives 2, the second gives 3.
	 */
	public boolean setR(boolean f, ImageView iv,int le) {
		if (!f) {
			iv.setImageResource(R.drawable.blckstart);
			f = true;
			star = le-1;
		} else {
			iv.setImageResource(R.drawable.yellowstart);
			f = false;
			star = le;
		}
		return f;
	}

	public void setTrue(boolean f, ImageView iv) {
		iv.setImageResource(R.drawable.blckstart);
	}

	public void setFalse(boolean f, ImageView iv) {
		iv.setImageResource(R.drawable.yellowstart);
	}

	
	

	@Override
	public void onClick(View v) {
		// Tapping star N paints stars 2 to N-1 yellow and stars above N black, and toggles star N
		// through setR. Star 1's own image is never changed here. Its tap blacks out stars 2 to 5
		// and sets the rating to 1.
		int id = v.getId();
		switch (id) {
		case R.id.eva_s1:
			setTrue(flag2, eva_s2);
			setTrue(flag3, eva_s3);
			setTrue(flag4, eva_s4);
			setTrue(flag5, eva_s5);
			star = 1;
			break;
		case R.id.eva_s2:
			flag2 = this.setR(flag2, eva_s2,2);
			setTrue(flag3, eva_s3);
			setTrue(flag4, eva_s4);
			setTrue(flag5, eva_s5);
			break;
		case R.id.eva_s3:
			this.setFalse(flag2, eva_s2);
			flag3 = this.setR(flag3, eva_s3,3);
			setTrue(flag4, eva_s4);
			setTrue(flag5, eva_s5);
			break;
		case R.id.eva_s4:
			this.setFalse(flag2, eva_s2);
			this.setFalse(flag3, eva_s3);
			flag4 = this.setR(flag4, eva_s4,4);
			setTrue(flag5, eva_s5);
			break;
		case R.id.eva_s5:
			this.setFalse(flag2, eva_s2);
			this.setFalse(flag3, eva_s3);
			this.setFalse(flag4, eva_s4);
			flag5 = this.setR(flag5, eva_s5,5);
			break;
		}

	}

}
