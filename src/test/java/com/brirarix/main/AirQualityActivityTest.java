package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@Config(shadows = CityGeocoder.class)
public class AirQualityActivityTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AirQualityActivity open() {
		CityGeocoder.city = "北京市"; // the located position lies in 北京市
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.9);
		loc.setLongitude(116.4);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		return Robolectric.buildActivity(AirQualityActivity.class).setup().get();
	}

	@Test
	public void locatedCityThenAnotherChosen() throws Exception {
		AirQualityActivity a = open();
		waitFor(() -> text(a, R.id.ari_quailty11).length() > 0);
		int[] ids = { R.id.ari_city, R.id.ari_quailty11, R.id.wy, R.id.ari_data, R.id.ari_wyw, R.id.weather_tid,
				R.id.ari_fj, R.id.ari_wd, R.id.comfort_index, R.id.weather_Lh, R.id.dressing_index };
		String[] want = { "北京", "75", "良", "2024-04-22 08:00", "PM2.5", "18℃", "北风3级", "晴", "舒适", "9℃-22℃", "薄外套" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(want[i], text(a, ids[i]));
		}
		// the pointer turns by aqi - 90 degrees
		Animation turn = a.findViewById(R.id.pointer_iv).getAnimation();
		turn.initialize(10, 10, 10, 10);
		Transformation t = new Transformation();
		turn.getTransformation(0, t);
		turn.getTransformation(1000, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		assertEquals(-15, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);

		a.findViewById(R.id.ari_city).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.city_v).getVisibility());
		ListView lv = (ListView) a.findViewById(R.id.city_lv);
		assertEquals(10, lv.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(i);
			assertEquals(row.get("CITY").equals("北京") ? "true" : "false", row.get("FLAG"));
		}
		lv.performItemClick(null, 1, 1);
		a.findViewById(R.id.city_spin_finish).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.city_v).getVisibility());
		assertEquals("上海", text(a, R.id.ari_city));
		waitFor(() -> text(a, R.id.ari_quailty11).equals("48") && text(a, R.id.ari_wd).equals("多云"));
	}

	/**
	 * An answer without aqi still ends the loading dialog; an aqi without a space is read as its
	 * leading digits and the rest as the label.
	 */
	@Test
	public void aqiMissingOrWithoutASpace() throws Exception {
		String[] aqi = { "" };
		serve(path -> "{\"city\":\"x\",\"time_point\":\"t\"" + aqi[0] + ",\"primary_pollutant\":\"p\","
				+ "\"temperature\":\"t\",\"wind_force\":\"w\",\"weather\":\"w\",\"icon\":\"i\",\"comfort_index\":\"c\","
				+ "\"dressing_index\":\"d\",\"low_temperature\":\"l\",\"high_temperature\":\"h\"}");
		AirQualityActivity a = open();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		aqi[0] = ",\"aqi\":\"75良\"";
		a.findViewById(R.id.ari_city).performClick();
		a.findViewById(R.id.city_spin_finish).performClick();
		waitFor(() -> text(a, R.id.ari_quailty11).equals("AQI:75"));
		assertEquals("良", text(a, R.id.wy));
	}
}
