package com.brirarix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.brirarix.bean.ReclySiteBean;
import com.brirarix.interfac.ImageId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Collectors;

import stubserver.RestServer;

@Config(shadows = CityGeocoder.class)
public class CommonRecoveryActivityTest extends AppTest {

	@After
	public void markNoMore() {
		ImageId.Flag = 0; // as set by the maps test: no later list adds markers
	}

	/** Opens the screen with TYPE (and the LIST site), located at 北京's centre. */
	private static CommonRecoveryActivity open(String type, ReclySiteBean site) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(39.9042);
		l.setLongitude(116.4074);
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		return Robolectric.buildActivity(CommonRecoveryActivity.class,
				new Intent().putExtra("TYPE", type).putExtra("LIST", site)).setup().get();
	}

	private static ListView list(CommonRecoveryActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.com_pulllistview)).getRefreshableView();
	}

	private static List<ReclySiteBean> rows(CommonRecoveryActivity a) {
		List<ReclySiteBean> n = new ArrayList<ReclySiteBean>();
		ListAdapter ad = list(a).getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			if (ad.getItem(i) instanceof ReclySiteBean) n.add((ReclySiteBean) ad.getItem(i));
		}
		return n;
	}

	private static List<String> names(CommonRecoveryActivity a) {
		return rows(a).stream().map(ReclySiteBean::getName).collect(Collectors.toList());
	}

	/** TYPE 1 (common recycling) after the filter panel's cancel: all its sites. */
	private static CommonRecoveryActivity cancelled() throws Exception {
		final CommonRecoveryActivity a = open("1", null);
		waitFor(() -> a.findViewById(R.id.common_bottom).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.bottom_cancel).performClick();
		waitFor(() -> names(a).size() >= 4);
		return a;
	}

	private JSONArray recycles() throws Exception {
		Field f = RestServer.class.getDeclaredField("data");
		f.setAccessible(true);
		return ((JSONObject) f.get(server)).getJSONArray("recycles");
	}

	/** Ten more 金属 sites 16 km north, so that a query for 金属 has a second page. */
	private void metalSitesNorth() throws Exception {
		for (int i = 0; i < 10; i++) {
			recycles().add(JSON.parseObject("{recycle_id:" + (100 + i)
					+ ",nature:'0',name:'站" + i + "',address:'北京',latitude:40.05,longitude:116.4074,type_ids:[3]}"));
		}
	}

	/** Map markers: the title of numbered ones, else "pin"/"me" with the position. */
	private static List<String> marks(CommonRecoveryActivity a) {
		List<String> m = new ArrayList<String>();
		for (MarkerOptions o : ((MapView) a.findViewById(R.id.bmapView)).getMap().getOverlays()) {
			m.add(o.getTitle() != null ? o.getTitle() : (o.getIcon().getResourceId() == R.drawable.pin ? "pin " : "me ")
					+ o.getPosition().latitude + "," + o.getPosition().longitude);
		}
		return m;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int stars(View v) {
		int n = 0;
		for (int id : new int[] { R.id.start_1, R.id.start_2, R.id.start_3, R.id.start_4, R.id.start_5 }) {
			if (v.findViewById(id).getVisibility() == View.VISIBLE) n++;
		}
		return n;
	}

	/** A finger dragging the list up from its bottom. */
	private static void pullUp(View v) {
		float x = v.getWidth() / 2f, y = v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y - 300, 0));
	}

	@Test
	public void filterPanelSubmitCancelCollectorsAndPaging() throws Exception {
		final CommonRecoveryActivity a = cancelled();
		assertEquals(Arrays.asList("东城再生资源回收站", "朝阳综合回收站", "海淀绿色回收点", "黄浦再生资源回收站"), names(a));
		a.findViewById(R.id.noraly_more).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.common_bottom).getVisibility());
		GridView gv = (GridView) a.findViewById(R.id.bottom_gv);
		String types = "";
		for (int i = 0; i < gv.getChildCount(); i++) types += text(gv.getChildAt(i), R.id.tex1);
		assertEquals("废纸塑料金属玻璃", types);
		gv.performItemClick(gv.getChildAt(2), 2, 2); // chooses 金属
		a.findViewById(R.id.bottom_sumbit).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.common_bottom).getVisibility());
		waitFor(() -> names(a).size() == 3);
		assertEquals(Arrays.asList("东城再生资源回收站", "海淀绿色回收点", "黄浦再生资源回收站"), names(a));

		metalSitesNorth(); // within 30 km the second page holds the last two
		pullUp(a.findViewById(R.id.com_pulllistview));
		waitFor(() -> names(a).size() == 5);
		assertEquals(Arrays.asList("站8", "站9"), names(a).subList(3, 5));

		a.findViewById(R.id.site_man).performClick();
		waitFor(() -> names(a).size() == 1);
		assertEquals("王师傅", names(a).get(0));
	}

	@Test
	public void searchGeocodesCityAreaAndStreet() throws Exception {
		CityGeocoder.lat = 31.2304;
		CityGeocoder.lng = 121.4737;
		final CommonRecoveryActivity a = open("1", null);
		View address = a.findViewById(R.id.common_address);
		a.onLayoutChange(a.findViewById(R.id.headViewSoft), 0, 0, 320, 100, 0, 0, 320, 470); // keyboard opens
		assertEquals(View.VISIBLE, address.getVisibility());
		pick(a, R.id.spinner_provice, "上海");
		pick(a, R.id.spinner_city, "上海");
		pick(a, R.id.spinner_area, "黄浦区");
		((TextView) a.findViewById(R.id.noraly_edit)).setText("南京东路");
		a.findViewById(R.id.search_iv_b).performClick();
		waitFor(() -> names(a).size() > 0);
		assertTrue(CityGeocoder.asked, CityGeocoder.asked.matches("上海市黄浦区.*南京东路"));
		assertEquals("黄浦再生资源回收站", names(a).get(0));
		assertEquals(View.GONE, address.getVisibility());

		// a filter submitted after the search still holds for the next page
		a.findViewById(R.id.noraly_more).performClick();
		((GridView) a.findViewById(R.id.bottom_gv)).performItemClick(null, 2, 2); // chooses 金属
		a.findViewById(R.id.bottom_sumbit).performClick();
		waitFor(() -> names(a).size() == 3);
		metalSitesNorth();
		pullUp(a.findViewById(R.id.com_pulllistview));
		waitFor(() -> names(a).size() > 3);
		assertEquals(Arrays.asList("站8", "站9", "黄浦再生资源回收站"), names(a).subList(3, names(a).size()));
	}

	/** The loading dialog closes when the type request fails, and when the searched address is found nowhere. */
	@Test
	@Config(shadows = Nowhere.class)
	public void failedTypesAndUnknownAddressCloseTheDialog() throws Exception {
		serve(path -> null);
		final CommonRecoveryActivity a = open("1", null);
		a.onLayoutChange(a.findViewById(R.id.headViewSoft), 0, 0, 320, 100, 0, 0, 320, 470); // keyboard opens
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
				&& ((Spinner) a.findViewById(R.id.spinner_area)).getSelectedItem() != null);
		a.findViewById(R.id.search_iv_b).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A geocoder that finds no address. */
	@Implements(Geocoder.class)
	public static class Nowhere {
		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener l) {
			l.onGeocode(Collections.emptyList());
		}
	}

	/** A site whose coordinates are empty text gets its row, with no marker, and its detail. */
	@Test
	@Config(qualifiers = "h1200dp")
	public void siteWithEmptyCoordinates() throws Exception {
		recycles().add(JSON.parseObject("{recycle_id:99,nature:'0',name:'无坐标站',address:'北京',latitude:'',longitude:'',type_ids:[1]}"));
		ImageId.Flag = 10;
		final CommonRecoveryActivity a = cancelled();
		waitFor(() -> names(a).size() == 5 && marks(a).size() == 4);
		list(a).performItemClick(null, 5, 5);
		assertEquals("无坐标站", text(a.findViewById(R.id.messagedetail_view), R.id.crecly_name));
	}

	@Test
	@Config(qualifiers = "h1200dp") // a tall screen: every loaded row is bound and so marked
	public void mapsShowMeAndNumberedSitesAndType1000OpensTheDetail() throws Exception {
		ImageId.Flag = 10;
		final CommonRecoveryActivity a = open("6", null);
		waitFor(() -> names(a).size() == 6 && marks(a).containsAll(Arrays.asList("1", "2", "3", "4", "5", "6")));
		assertTrue(marks(a).contains("me 39.9042,116.4074"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bmapView).getVisibility());

		final CommonRecoveryActivity b = open("5", null);
		waitFor(() -> names(b).size() == 1);
		assertEquals("北京爱心衣物捐赠站", names(b).get(0));
		assertEquals(View.GONE, b.findViewById(R.id.site_top).getVisibility());

		final CommonRecoveryActivity c = open("1000", rows(a).get(0));
		View d = c.findViewById(R.id.messagedetail_view);
		assertEquals(View.VISIBLE, d.getVisibility());
		assertEquals("东城再生资源回收站", text(d, R.id.crecly_name));
		waitFor(() -> marks(c).contains("pin 39.9289,116.4164"));
	}

	@Test
	public void detailBackPhoneAndCollectorSms() throws Exception {
		final CommonRecoveryActivity a = cancelled();
		final View d = a.findViewById(R.id.messagedetail_view);
		list(a).performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, d.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.com_pulllistview).getVisibility());
		assertEquals("朝阳综合回收站", text(d, R.id.crecly_name));
		assertEquals("地址：北京市朝阳区工人体育场北路8号", text(d, R.id.crecly_addresss));
		assertEquals("3.6km", text(d, R.id.crecly_distance));
		assertEquals(3, stars(d));
		waitFor(() -> d.findViewById(R.id.tv114).getVisibility() == View.VISIBLE && marks(a).size() == 2);
		assertEquals("废纸塑料电视机冰箱", text(d, R.id.tv111) + text(d, R.id.tv112) + text(d, R.id.tv113) + text(d, R.id.tv114));
		assertEquals(Arrays.asList("pin 39.9219,116.4431", "me 39.9042,116.4074"), marks(a));

		d.findViewById(R.id.crecly_phone).performClick();
		PhoneActivity p = Robolectric.buildActivity(PhoneActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("朝阳综合回收站", text(p.getWindow().getDecorView(), R.id.calltitle));
		p.findViewById(R.id.sumbit_ll).performClick();
		Intent call = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-65000002", call.getDataString());

		a.findViewById(R.id.noraly_backe).performClick();
		assertEquals(View.GONE, d.getVisibility());
		list(a).performItemClick(null, 1, 1); // 东城, avg_star 4.5
		assertEquals(5, stars(d));
		a.findViewById(R.id.noraly_backe).performClick();

		a.findViewById(R.id.site_man).performClick();
		waitFor(() -> list(a).findViewById(R.id.neardy_shortmessage) != null);
		list(a).findViewById(R.id.neardy_shortmessage).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13600000013", sms.getDataString());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.noraly_backe).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void reviewsListThenWriteOne() throws Exception {
		final CommonRecoveryActivity a = cancelled();
		list(a).performItemClick(null, 2, 2); // 朝阳综合回收站: one review, 3 stars
		a.findViewById(R.id.nearby_lookpjl).performClick();
		ActivityController<LookEvaluationActivity> look = Robolectric.buildActivity(LookEvaluationActivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		final ListView lv = (ListView) look.get().findViewById(R.id.looklv);
		waitFor(() -> lv.getChildCount() == 1 && text(lv.getChildAt(0), R.id.e_nickname).equals("环保达人"));
		assertEquals("周末人有点多。", text(lv.getChildAt(0), R.id.evalua_content));
		assertEquals(3, stars(lv.getChildAt(0)));

		look.get().findViewById(R.id.goqupj).performClick();
		final EvaluationActivity e = Robolectric.buildActivity(EvaluationActivity.class,
				shadowOf(look.get()).getNextStartedActivity()).setup().get();
		e.findViewById(R.id.eva_sumbit).performClick();
		assertEquals("请输入你的评论", ShadowToast.getTextOfLatestToast());
		e.findViewById(R.id.eva_s5).performClick(); // the fifth star goes dark: four
		((TextView) e.findViewById(R.id.evalua_edi)).setText("按时开门");
		serve(path -> null); // a failed post is said and the form stays open
		e.findViewById(R.id.eva_sumbit).performClick();
		waitFor(() -> "添加评论失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(e.isFinishing());
		System.setProperty("rest.server", server.origin());
		e.findViewById(R.id.eva_sumbit).performClick();
		waitFor(e::isFinishing);
		assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());

		look.pause().resume();
		waitFor(() -> lv.getChildCount() == 2 && text(lv.getChildAt(0), R.id.evalua_content).equals("按时开门"));
		assertEquals(4, stars(lv.getChildAt(0)));
		a.findViewById(R.id.noraly_backe).performClick();
		a.findViewById(R.id.site_zd).performClick();
		waitFor(() -> names(a).size() == 3);
		assertEquals(3.5f, rows(a).get(1).getAvg_star(), 0);
	}

	/** Distance text, star bands and type labels of the detail, for a site passed in (TYPE 1000). */
	@Test
	public void detailRules() throws Exception {
		String[][] cases = { { "850", "3.5", "[12]", "850m", "4", "冰箱" }, { "12345", "0.4", "[4,15]", "12.3km", "0", "玻璃衣物捐赠" },
				{ "1000", "1.49", "[1,2,3,4,5,6]", "1.0km", "1", "废纸塑料金属玻璃废电池废灯管" } };
		for (String[] c : cases) {
			ReclySiteBean s = JSON.parseObject("{address:'北京市东城区',latitude:'39.91',longitude:'116.41',distance:'" + c[0]
					+ "',avg_star:" + c[1] + ",type_ids:'" + c[2] + "'}", ReclySiteBean.class);
			final View d = open("1000", s).findViewById(R.id.messagedetail_view);
			waitFor(() -> d.findViewById(R.id.tv111).getVisibility() == View.VISIBLE);
			String labels = "";
			for (int id : new int[] { R.id.tv111, R.id.tv112, R.id.tv113, R.id.tv114, R.id.tv115, R.id.tv116 }) {
				if (d.findViewById(id).getVisibility() == View.VISIBLE) labels += text(d, id);
			}
			assertEquals(c[3], text(d, R.id.crecly_distance));
			assertEquals(c[4], "" + stars(d));
			assertEquals(c[5], labels);
		}
	}
}
