/*
 * Shows the image whose path comes in the imagepath intent extra in a zoomable view, loaded by
 * Picasso.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lzb.customview.ZoomImageView;
import com.squareup.picasso.Picasso;

public class ImageActivity extends Activity {
      private ZoomImageView lzb_zoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		lzb_zoom  = (ZoomImageView) this.findViewById(R.id.lzb_zoom);
		String path  = this.getIntent().getStringExtra("imagepath");
		Picasso.with(this).load(path).into(lzb_zoom);
	}
	
	/**
	 * The only action on this page: any view wired to it closes the page.
	 */
	public void click(View v){
		finish();
	}

}
