// Stand-in for the Baidu location SDK (com.baidu.location), written for this project from its callers.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reads Android's last known position (GPS, then network) and reports it, posted on the
 * main looper, to every registered listener as a BDLocation; 0, 0 when there is none or the
 * permission is missing. Nothing is reported after stop().
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		Location last = null;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (last == null && manager != null) {
					last = manager.getLastKnownLocation(provider);
				}
			} catch (SecurityException e) {
				// no permission: no position
			} catch (IllegalArgumentException e) {
				// no such provider on this device
			}
		}
		final BDLocation location = last == null ? new BDLocation(0, 0, 0)
				: new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
