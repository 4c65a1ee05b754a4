package com.brirarix.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class AddReclyActivityTest extends AppTest {

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** The submit button is the form's last view. */
	private static void submit(Activity a, String toast) throws Exception {
		ViewGroup form = (ViewGroup) a.findViewById(R.id.add_phone).getParent();
		form.getChildAt(form.getChildCount() - 1).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyNameAddressOrPhoneIsRefused() throws Exception {
		AddReclyActivity a = Robolectric.buildActivity(AddReclyActivity.class).setup().get();
		submit(a, "请输入回收站名称");
		type(a, R.id.add_edit, "绿色小站");
		submit(a, "请输入详细地址");
		type(a, R.id.add_message, "世纪大道1号");
		submit(a, "请输入电话");
		assertFalse(a.isFinishing());
	}

	@Test
	public void addStationThenItIsListed() throws Exception {
		AddReclyActivity a = Robolectric.buildActivity(AddReclyActivity.class).setup().get();
		type(a, R.id.add_edit, "绿色小站");
		pick(a, R.id.spinner_provice, "上海");
		pick(a, R.id.spinner_city, "上海");
		pick(a, R.id.spinner_area, "浦东新区");
		type(a, R.id.add_message, "世纪大道1号");
		type(a, R.id.add_phone, "021-12345678");
		submit(a, "添加回收站成功");
		assertTrue(a.isFinishing());

		String params = URLEncoder.encode("{\"nature\":\"0\",\"user_latitude\":\"31.2304\",\"user_longitude\":\"121.4737\"}", "UTF-8");
		try (InputStream in = new URL(server.origin() + "/rest/v1/Recycle?params=" + params).openStream()) {
			String list = new String(in.readAllBytes(), "UTF-8");
			assertTrue(list, list.contains("\"name\":\"绿色小站\""));
			assertTrue(list, list.contains("\"address\":\"上海上海浦东新区世纪大道1号\""));
			assertTrue(list, list.contains("\"phone\":\"021-12345678\""));
		}
	}
}
