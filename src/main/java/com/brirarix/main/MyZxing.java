/*
 * Shows the logged-in user's QR card. The QR image is built locally from UrlInterface.email before
 * any network work, so it appears even when the profile request fails. init then shows a progress
 * dialog and fetches the user record. The reply fills the name and address, and Picasso loads the
 * avatar by URL into the head image view.
 */
package com.brirarix.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.interfac.DownInterface;
import com.brirarix.interfac.UrlInterface;
import com.brirarix.util.AlertDialogTUril;
import com.brirarix.util.AllUtil;
import com.brirarix.util.DownLoadData;
import com.brirarix.util.ParseJsonData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * 我的二维码：头像、名字、地址和邮箱的二维码
 */
public class MyZxing extends Activity {
	@ViewInject(R.id.myzing_headiv) private ImageView myzing_headiv;// 头像
	@ViewInject(R.id.myzing_name) private TextView myzing_name;// 名字
	@ViewInject(R.id.myzingaddress) private TextView myzingaddress;// 地址
	@ViewInject(R.id.myzing_img) private ImageView myzing_img;// 二维码
	private AlertDialogTUril alertDialogTUril;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myzing);
		ViewUtils.inject(this);
		alertDialogTUril = new AlertDialogTUril(this, "提示信息", "正在加载数据");
		// An encoding error is printed and leaves the QR view empty, and the rest of the screen
		// still loads.
		try {
			myzing_img.setImageBitmap(createQRCode(UrlInterface.email, 400));
		} catch (Exception e) {
			e.printStackTrace();
		}
		init();
	}

	private void init() {
		alertDialogTUril.ShowAlerDialog();
		String url = "https://203.0.113.10/rest/v1/User/" + UrlInterface.email;
		DownLoadData.GetRequeset(url, AllUtil.getTokenRequestParams(), new DownInterface() {
			@Override
			public void ResultData(String result) {
				if (result != null) {
					// Any failure while filling the views, such as a null map, is swallowed so
					// that the dialog below is still dismissed.
					try {
						Map<String, String> map = ParseJsonData.ParseUserInfo(result);
						myzing_name.setText(map.get("name"));
						myzingaddress.setText(map.get("address"));
						Picasso.with(MyZxing.this).load(map.get("head_portrait_url")).into(myzing_headiv);
					} catch (Exception e) {
					}
				}
				alertDialogTUril.DismissDialg();
			}
		});
	}

	/**
	 * 生成二维码
	 */
	private Bitmap createQRCode(String text, int size) throws Exception {
		// onCreate asks for a 400 by 400 matrix. The width and height below are read back from the
		// matrix, not assumed.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The pixel array is row-major, so with width 400 the module at x 3, y 2 lands at
				// 2*400+3 = 803. Set modules become black and all others white.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 后退
	 */
	public void click(View view) {
		finish();
	}
}
