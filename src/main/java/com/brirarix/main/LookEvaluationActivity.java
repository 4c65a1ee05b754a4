/*
 * Lists the reviews for the recycle item whose recycle_id arrives in the Intent, and has a button
 * that opens EvaluationActivity with the same recycle_id and NATURE. onCreate builds the query URL
 * into url1 and loads once; onResume loads again, so the list also refreshes on returning from
 * writing a review.
 */
package com.brirarix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirarix.adapter.LookEvaluationAdapter;
import com.brirarix.bean.LookEvaluaBean;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.HttpUtilsS;
import com.brirarix.util.ParseJsonData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LookEvaluationActivity extends Activity {

	@ViewInject(R.id.goqupj)
	private TextView goqupj;
	private  LookEvaluationAdapter adapter;
	@ViewInject(R.id.looklv)
	private ListView looklv;
	private List<LookEvaluaBean> list;
	private AlertDialogTUril alertDialogTUril;
	@ViewInject(R.id.look_back)
	private LinearLayout look_back;
	private String url1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_evaluation);
		ViewUtils.inject(this);
		list=new ArrayList<LookEvaluaBean>();
		alertDialogTUril = new AlertDialogTUril(this ,
				"提示信息" ,"正在加载数据");
		//去评价
		goqupj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LookEvaluationActivity.this, EvaluationActivity.class);
				intent.putExtra("recycle_id",getIntent().getStringExtra("recycle_id"));
				intent.putExtra("NATURE",getIntent().getStringExtra("NATURE"));
				startActivity(intent);
			}
		});
		look_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LookEvaluationActivity.this.finish();
			}
		});
		String recycle_id=getIntent().getStringExtra("recycle_id");
		alertDialogTUril.ShowAlerDialog();
		String url="https://203.0.113.10/rest/v1/RecycleReview?params=";
		try {
			 // recycle_id is wrapped as {"recycle_id":"…"} and URL-encoded into the params query
			 // that Downl reads from url1.
			 url1=url+URLEncoder.encode("{\"recycle_id\":\""+recycle_id+"\"}","utf-8");
			// On first start both this call and onResume call Downl, so two requests are made.
			Downl();
		} catch (Exception e) {
		}
	}
	public void Downl(){
		HttpUtilsS.getDataXutis(url1, new HttpUtilsS.DownLoadDataNo() {
			@Override
			public void get(String result) {
				// The list is cleared before the null check; each successful load builds and sets
				// a new adapter.
				list.clear();
				if (result!=null){
					list.addAll(ParseJsonData.ParseLookEvalua(result));

					adapter=new LookEvaluationAdapter(list,LookEvaluationActivity.this);
					looklv.setAdapter(adapter);
				}
				// Runs for null results too; the call from onResume never showed the dialog.
				alertDialogTUril.DismissDialg();
			}
		});

	}

	@Override
	protected void onResume() {
		Downl();
		super.onResume();
	}
}
