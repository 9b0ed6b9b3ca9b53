// Stand-in for the UnionPay plugin helper (UPPayAssistEx, named com.a.a in the app): a billing service
// that cannot be had here. It answers unpaid: the plugin is reported missing (-1) and nothing installs it.
package com.a;

import android.app.Activity;
import android.content.Context;

public class a {

	/** Starts a payment of the trade number tn; -1 means the payment plugin is missing. */
	public static int a(Activity activity, String spId, String sysProvider, String tn, String mode) {
		return -1;
	}

	/** Installs the payment plugin; there is none to install here. */
	public static void a(Context context) {
	}
}
