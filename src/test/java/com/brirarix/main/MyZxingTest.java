/*
 * Checks that MyZxing shows the user's name and address and a head picture. It also checks that
 * the QR image, read back through ZXing's QRCodeReader, decodes to the test e-mail.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MyZxingTest extends AppTest {

	@Test
	public void showsMyProfileAndAQrCodeOfMyEmail() throws Exception {
		MyZxing a = Robolectric.buildActivity(MyZxing.class).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.myzing_name);
		final ImageView head = (ImageView) a.findViewById(R.id.myzing_headiv);
		// Name and address are asserted only once the head picture has appeared.
		waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lets the picture loader run
			return head.getDrawable() != null;
		});
		assertEquals("张三", name.getText().toString());
		assertEquals("北京北京东城区东长安街1号", ((TextView) a.findViewById(R.id.myzingaddress)).getText().toString());

		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.myzing_img)).getDrawable()).getBitmap();
		// Copies the bitmap's ARGB pixels row by row, with stride equal to width, into the int
		// array that RGBLuminanceSource reads.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
		// HybridBinarizer turns luminance into black and white before decoding; if no code is
		// found, decode throws and the test fails.
		assertEquals(EMAIL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}
}
