/*
 * Entry screen with a one-time guide. On the first launch it records that the guide was seen and
 * pages through full-screen images from ImageId.MainImgId, and tapping any of them opens
 * LoginActivity. On later launches it goes straight to LoginActivity.
 */
package com.brirarix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirarix.adapter.MainViewPagerAdapter;
import com.brirarix.interfac.ImageId;
import com.brirarix.util.SharePerfaceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	private ViewPager main_vp;
	private List<ImageView> list;// 装载ImageView
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//判断是否第二次进入
		boolean b = SharePerfaceUtils.getDataShare(this);
		if (!b) {
			//第一次保存
			SharePerfaceUtils.saveDataToShare(this);
			main_vp=(ViewPager) findViewById(R.id.main_vp);
			list=new ArrayList<ImageView>();
			int l=ImageId.MainImgId.length;
			for (int i = 0; i < l; i++) {
				ImageView iv=new ImageView(this);
				ViewGroup.LayoutParams parames=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// FIT_XY stretches each image to fill its page without keeping the aspect ratio.
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(parames);
				iv.setImageResource(ImageId.MainImgId[i]);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intetn = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intetn);
						// Finishing removes the guide from the back stack, so Back on the login
						// screen does not return to it.
						finish();
					}
				});
				//添加到数组
				list.add(iv);
			}
			MainViewPagerAdapter adapter=new MainViewPagerAdapter(list);
			main_vp.setAdapter(adapter);
		}else{
			//表示已经进行过引导页
			//进行跳转
			Intent intetn=new Intent(this, LoginActivity.class);
			startActivity(intetn);
			finish();
		}
	}
}
