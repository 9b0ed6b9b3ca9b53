// Stand-in for the Baidu push SDK's PushManager: the push service cannot be had here, so startWork
// binds nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
