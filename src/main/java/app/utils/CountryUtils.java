/*
 * Resolves a two-letter country code once per process and caches it in a static field. The first
 * call tries the SIM's country, then reverse-geocodes the last known coarse location, then falls
 * back to the configuration locale's country or "US". Later calls return the cached value without
 * checking again. lastKnownLocation supplies the location step and returns null when neither
 * location permission is granted.
 */
package app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class CountryUtils {

	/**
	 * Stays null until the first getCountryCode2 call finishes its lookup, and is then returned
	 * unchanged.
	 */
	private static String countryCode;

	public static final String getCountryCode2(Context context)
	{
		if(countryCode == null)
		{
			Locale locale = context.getResources().getConfiguration().locale;
			try
			{
				// A null SIM value throws here and is swallowed, which leaves countryCode null so
				// the location step runs.
				countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
			}
			catch(Exception ex)
			{
			}
			// Values shorter than two characters, such as an empty string from a device without a
			// SIM, count as missing.
			if(countryCode == null || countryCode.length() < 2)
			{
				try
				{
					Location location = lastKnownLocation(context, Criteria.ACCURACY_COARSE);
					if (location != null)
					{
						// Only the first of up to five addresses is used, and its code is taken
						// from the geocoder as is.
						List<Address> addressList = (new Geocoder(context, locale)).getFromLocation(location.getLatitude(), location.getLongitude(), 5);
						if (addressList.size() > 0) {
							countryCode = addressList.get(0).getCountryCode();
							addressList.clear();
						}
					}
				}
				catch(Exception ex)
				{
				}
			}
			if(countryCode == null || countryCode.length() < 2)
				countryCode = locale != null && locale.getCountry() != null
					? locale.getCountry() : "US";
		}
		return countryCode;
	}

	public static final Location lastKnownLocation(Context c, int criteria) throws Exception
    {
        LocationManager lm = (LocationManager)c.getSystemService(Context.LOCATION_SERVICE);
        Criteria mCritera = new Criteria();
        mCritera.setAccuracy(criteria);
        mCritera.setAltitudeRequired(false);
        mCritera.setBearingRequired(false);
        mCritera.setCostAllowed(true);
        mCritera.setPowerRequirement(Criteria.POWER_LOW);

        // Either fine or coarse permission is enough; without both, the method returns null
        // instead of calling into LocationManager.
        if(ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        		ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
        	return null;

        // Passing true to getBestProvider limits the choice to enabled providers.
        Location location = lm.getLastKnownLocation(lm.getBestProvider(mCritera, true));
        return location;
    }
}
