// Stand-in for the Baidu location SDK, which can't be had here: written from the app's callers only.
// The fix comes from Android's LocationManager (last known GPS or network location, else one update),
// the city from android.location.Geocoder (off the main thread); the answer comes on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	private final LocationListener update = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (started) {
				manager.removeUpdates(this);
				locate(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * 定位一次：有最近的位置就用它，否则等GPS或网络的下一个位置
	 */
	public void start() {
		started = true;
		Location last = null;
		for (String provider : PROVIDERS) {
			try {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (Exception e) {
			}
		}
		if (last != null) {
			locate(last);
			return;
		}
		for (String provider : PROVIDERS) {
			try {
				if (manager.isProviderEnabled(provider)) {
					manager.requestSingleUpdate(provider, update, Looper.getMainLooper());
				}
			} catch (Exception e) {
			}
		}
	}

	public void stop() {
		started = false;
		try {
			manager.removeUpdates(update);
		} catch (Exception e) {
		}
	}

	/**
	 * 查出位置所在的城市后，在主线程交给监听者
	 */
	private void locate(Location location) {
		final BDLocation bdLocation = new BDLocation();
		// Coordinates are passed on exactly as Android's LocationManager reports them, which is
		// WGS-84, in this stub; the Baidu location SDK reports them in its own offset systems
		// (GCJ-02 or BD-09) instead.
		bdLocation.setLatitude(location.getLatitude());
		bdLocation.setLongitude(location.getLongitude());
		final Geocoder geocoder = new Geocoder(context);
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		if (Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					answer(bdLocation, addresses);
				}

				@Override
				public void onError(String errorMessage) {
					answer(bdLocation, null);
				}
			});
		} else {
			new Thread() {
				@Override
				public void run() {
					List<Address> addresses = null;
					try {
						addresses = geocoder.getFromLocation(latitude, longitude, 1);
					} catch (Exception e) {
					}
					answer(bdLocation, addresses);
				}
			}.start();
		}
	}

	private void answer(final BDLocation bdLocation, List<Address> addresses) {
		if (addresses != null && !addresses.isEmpty()) {
			bdLocation.setCity(addresses.get(0).getLocality());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(bdLocation);
					}
				}
			}
		});
	}
}
