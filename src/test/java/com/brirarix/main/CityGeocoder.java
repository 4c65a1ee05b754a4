package com.brirarix.main;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Locale;

/** Android's Geocoder as the tests need it: every look-up answers the city and point set here. */
@Implements(Geocoder.class)
public class CityGeocoder {
	static String city;
	static double lat, lng;
	static String asked;

	private static void answer(Geocoder.GeocodeListener l) {
		Address a = new Address(Locale.CHINA);
		a.setLocality(city);
		a.setLatitude(lat);
		a.setLongitude(lng);
		l.onGeocode(Collections.singletonList(a));
	}

	@Implementation
	protected void getFromLocation(double la, double lo, int max, Geocoder.GeocodeListener l) {
		answer(l);
	}

	@Implementation
	protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener l) {
		asked = name;
		answer(l);
	}
}
