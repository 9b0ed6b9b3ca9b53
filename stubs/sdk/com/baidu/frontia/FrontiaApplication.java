// Stand-in for the Baidu Frontia SDK's FrontiaApplication: a plain Application; the push service it
// sets up cannot be had here, so initFrontiaApplication does nothing.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
	}
}
