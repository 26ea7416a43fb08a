// Stand-in for the Baidu location SDK's LocationClient: a location device whose position is a
// setting (see LocationSetting). start() delivers a fix to the registered listeners on the main
// thread, once, or every scan span (ms, when at least 1000) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	/** Accuracy radius of a network fix, in meters. */
	private static final float NETWORK_RADIUS = 40f;
	/** Accuracy radius of a GPS fix, in meters. */
	private static final float GPS_RADIUS = 10f;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	/** Counts starts, so a fix posted for an earlier start is dropped after stop/start. */
	private int generation;

	public LocationClient(Context context) {
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public synchronized void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public synchronized boolean isStarted() {
		return started;
	}

	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		scheduleFix(++generation, 0);
	}

	public synchronized void stop() {
		started = false;
		generation++;
	}

	private void scheduleFix(final int forGeneration, long delay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				deliver(forGeneration);
			}
		}, delay);
	}

	private void deliver(int forGeneration) {
		List<BDLocationListener> targets;
		int span;
		synchronized (this) {
			if (!started || forGeneration != generation) {
				return;
			}
			targets = new ArrayList<BDLocationListener>(listeners);
			span = option.scanSpan;
		}
		BDLocation location = currentFix();
		for (BDLocationListener listener : targets) {
			listener.onReceiveLocation(location);
		}
		synchronized (this) {
			if (span >= 1000 && started && forGeneration == generation) {
				scheduleFix(forGeneration, span);
			}
		}
	}

	private BDLocation currentFix() {
		BDLocation location = new BDLocation();
		int type = LocationSetting.locType();
		location.setLocType(type);
		location.setLatitude(LocationSetting.latitude());
		location.setLongitude(LocationSetting.longitude());
		location.setRadius(type == BDLocation.TypeGpsLocation ? GPS_RADIUS : NETWORK_RADIUS);
		location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		if (type == BDLocation.TypeGpsLocation) {
			location.setSatelliteNumber(8);
		}
		if (option.isNeedAddress) {
			String province = LocationSetting.province();
			String city = LocationSetting.city();
			String district = LocationSetting.district();
			location.setAddress(province, city, district, province + city + district + LocationSetting.street());
		}
		return location;
	}
}
