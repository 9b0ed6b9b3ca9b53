package com.privinex.hotpot;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the host: Robolectric fakes TabActivity, TabHost and ActivityGroup and can't launch the activities
 * of an ActivityGroup. These shadows let MainActivity's real TabHost run, and start each tab's activity with
 * Robolectric, as the phone's LocalActivityManager would.
 */
public class TabHostShadows {

	/** The real TabActivity code runs. */
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivity {
	}

	/** The real ActivityGroup code runs. */
	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ShadowActivity {
	}

	/** The real TabHost code runs. */
	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	/** The real TabSpec code runs. */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	/** Starts a tab's activity and hands its window to the TabHost. */
	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {

		private Activity parent;
		private final Map<String, ActivityController<? extends Activity>> activities =
				new HashMap<String, ActivityController<? extends Activity>>();
		private String currentId;
		private boolean resumed;

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode) {
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// One activity per id; a repeated start with a known id reuses it and ignores the new
			// intent.
			ActivityController<? extends Activity> controller = activities.get(id);
			if (controller == null) {
				try {
					controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalArgumentException(e);
				}
				// Sets the tab activity's parent, so getParent returns the host.
				ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
				// Created and started only; resuming waits until the host is resumed.
				controller.start().postCreate(null);
				activities.put(id, controller);
			}
			if (!id.equals(currentId)) {
				// While the host is paused, the switch only records the id, and dispatchResume
				// resumes that tab later.
				if (resumed) {
					if (currentId != null) {
						activities.get(currentId).pause();
					}
					controller.resume();
				}
				currentId = id;
			}
			// The TabHost shows this window's content as the tab.
			return controller.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// null before any tab has started.
			return currentId == null ? null : activities.get(currentId).get();
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.containsKey(id) ? activities.get(id).get() : null;
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (currentId != null) {
				activities.get(currentId).resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// finishing is ignored; tabs are paused, never destroyed.
			resumed = false;
			if (currentId != null) {
				activities.get(currentId).pause();
			}
		}
	}
}
