/*
 * Tests the profile editing screen against the fake server. open builds the activity and waits
 * until the name field is filled from the stored user; save taps the right title button and waits
 * for a given toast. One test edits every field through its picker, attaches a gallery picture,
 * saves and reopens the screen. Others upload a camera picture, refuse blank fields and show the
 * save failure. userJson reads the stored user straight from the server, so saved fields are
 * checked without going through the app.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Calendar;

import javax.imageio.ImageIO;

public class EditAdressTest extends AppTest {

	private static EditAdress open() throws Exception {
		EditAdress a = Robolectric.buildActivity(EditAdress.class).setup().get();
		// A non-empty name shows the stored profile has been loaded into the form.
		waitFor(() -> text(a, R.id.edit_name).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private String userJson() throws Exception {
		// Plain HTTP GET of the test user's record at the server's /rest/v1/User/<EMAIL> path;
		// try-with-resources closes the stream.
		try (java.io.InputStream in = new URL(server.origin() + "/rest/v1/User/" + EMAIL).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static void save(Activity a, String toast) throws Exception {
		click(a, R.id.righttv);
		// Waits for this exact toast text, not for any toast, since an earlier toast can still be
		// the latest.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void editProfileWithGalleryPictureAndSave() throws Exception {
		EditAdress a = open();
		assertEquals("小绿", text(a, R.id.edit_nikcname));
		assertEquals("13800000001", text(a, R.id.edit_phone));
		assertEquals("25", text(a, R.id.edit_age));
		assertEquals("男", text(a, R.id.editt_sax));
		assertEquals("北京北京东城区东长安街1号", text(a, R.id.edit_address));
		type(a, R.id.edit_name, "李雷");
		type(a, R.id.edit_nikcname, "雷雷");
		type(a, R.id.edit_phone, "13911112222");

		click(a, R.id.age_relative);
		// The picker is set to 30 years before the current year. Age 30 is expected on any run
		// date, which fits an age taken from the difference of years alone.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		((DatePicker) a.findViewById(R.id.dpmonth)).updateDate(year - 30, 4, 10);
		assertEquals("30", text(a, R.id.edit_age));
		click(a, R.id.edit_finish);
		assertEquals(View.GONE, a.findViewById(R.id.datepick).getVisibility());

		click(a, R.id.edit_sex_rl);
		// Opening the sex chooser, tapping grid_tv and finishing switches the value from the
		// loaded one to the other.
		click(a, R.id.grid_tv);
		click(a, R.id.edit_finish);
		assertEquals("女", text(a, R.id.editt_sax));

		click(a, R.id.edit_address);
		pick(a, R.id.spinner_provice, "广东");
		pick(a, R.id.spinner_city, "深圳");
		pick(a, R.id.spinner_area, "南山区");
		type(a, R.id.add_message, "科技园1号");
		click(a, R.id.edit_finish);
		// The address shown joins province, city, area and detail with no separators.
		assertEquals("广东深圳市南山区科技园1号", text(a, R.id.edit_address));

		click(a, R.id.my_head_img);
		assertEquals(View.VISIBLE, a.findViewById(R.id.mymessage_img_in).getVisibility());
		click(a, R.id.mymessage_formphone);
		IntentForResult pickIt = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pickIt.intent.getAction());
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(a).receiveResult(pickIt.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		save(a, "修改信息成功");
		assertTrue(a.isFinishing());
		// The save uploads the picture, and the stored head_portrait_url must name file f1 on the
		// same server.
		assertTrue(userJson().contains("\"head_portrait_url\":\"" + server.origin() + "/rest/v1/File/f1\""));

		// A fresh activity shows every edited value, so they come from what was saved, not from
		// the old screen.
		EditAdress b = open();
		assertEquals("李雷", text(b, R.id.edit_name));
		assertEquals("雷雷", text(b, R.id.edit_nikcname));
		assertEquals("13911112222", text(b, R.id.edit_phone));
		assertEquals("30", text(b, R.id.edit_age));
		assertEquals("女", text(b, R.id.editt_sax));
		assertEquals("广东深圳市南山区科技园1号", text(b, R.id.edit_address));
	}

	@Test
	public void headPictureFromCameraIsUploaded() throws Exception {
		EditAdress a = open();
		click(a, R.id.my_head_img);
		click(a, R.id.mymessage_cameraimg);
		IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera app writes the photo where it was asked to.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
		save(a, "修改信息成功");
		assertTrue(userJson().contains("/rest/v1/File/f1\""));
	}

	@Test
	public void emptyFieldsAreRefusedAndAFailedSaveIsSaid() throws Exception {
		EditAdress a = open();
		// A single space counts as empty, so the name is trimmed before the check.
		type(a, R.id.edit_name, " ");
		save(a, "名字不能为空");
		type(a, R.id.edit_name, "张三");
		type(a, R.id.edit_nikcname, "");
		save(a, "昵称不能为空");
		type(a, R.id.edit_nikcname, "小绿");
		type(a, R.id.edit_phone, "");
		save(a, "电话不能为空");
		assertFalse(a.isFinishing());
		type(a, R.id.edit_phone, "13800000001");
		// Switching the server to answer null for every path, after all checks pass, makes the
		// save request itself fail.
		serve(path -> null);
		save(a, "修改信息失败");
	}
}
