// Stand-in for the Baidu geocoding service, which can't be had here: written from the app's callers only.
// The lookup is done by android.location.Geocoder, off the main thread; the answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GeoCoder() {
	}

	/** 需先调用SDKInitializer.initialize */
	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * 查找city里的address；地址不以城市开头时，把城市加在前面
	 */
	public void geocode(String city, String address) {
		final String name = address.startsWith(city) ? address : city + address;
		final Geocoder geocoder = new Geocoder(SDKInitializer.getContext());
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					answer(addresses);
				}

				@Override
				public void onError(String errorMessage) {
					answer(null);
				}
			});
		} else {
			new Thread() {
				@Override
				public void run() {
					List<Address> addresses = null;
					try {
						addresses = geocoder.getFromLocationName(name, 1);
					} catch (Exception e) {
					}
					answer(addresses);
				}
			}.start();
		}
	}

	private void answer(List<Address> addresses) {
		LatLng location = null;
		if (addresses != null && !addresses.isEmpty() && addresses.get(0).hasLatitude()
				&& addresses.get(0).hasLongitude()) {
			location = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
		}
		final GeoCodeResult result = new GeoCodeResult(location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}
}
