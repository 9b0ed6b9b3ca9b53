// Stand-in for the Baidu location SDK's LocationClient: there is no positioning service here, so the
// position is taken from the system property hotpot.location, "latitude,longitude,address"
// (e.g. "30.6586,104.0648,四川省成都市锦江区红星路"). While started, it posts that fix to the listeners on
// the main thread at once and then every scanSpan ms, and once more on requestLocation. With the
// property unset (or unreadable) there is no fix and no listener is called.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable repeat = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable once = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(repeat);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(repeat);
		handler.removeCallbacks(once);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			handler.post(once);
		}
	}

	private void report() {
		if (!started) {
			return;
		}
		String setting = System.getProperty("hotpot.location");
		if (setting == null) {
			return;
		}
		String[] parts = setting.split(",", 3);
		BDLocation location;
		try {
			location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					option.needAddress && parts.length > 2 ? parts[2].trim() : null);
		} catch (RuntimeException e) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
