/*
 * Turns a shop list reply into a message for the activity's resultHandler, keeping the caller's
 * what code, which ShopListHandler reads as replace (0 or -1) or append (1). Success sends the
 * list in obj. A failure sets arg1 to 1 and sends the common error text instead, which is how
 * ShopListHandler tells the two apart.
 */
package com.privinex.hotpot.screen;

import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;

import java.util.List;

class ShopListDataCallback implements ResultCallback {
	final ShopListActivity activity;
	private final int what;
	private final String keyword;

	ShopListDataCallback(ShopListActivity activity, int what, String keyword) {
		this.activity = activity;
		this.what = what;
		this.keyword = keyword;
	}

	@SuppressWarnings("unchecked")
	public void handleResponse(ApiListResponse res) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (null != res && null != res.state) {
			if ("500".equals(res.state)) {
				List resultShops = (List) res.data;
				// With a blank keyword, every shop's distance is set to "0" before the list is
				// posted. This loop needs res.data to be a non-null list of ShopInfo.
				if (AppUtils.isBlank(keyword)) {
					for (int i = 0; i < resultShops.size(); i++)
						((ShopInfo) resultShops.get(i)).shopdistance = "0";
				}
				// obtainMessage returns a cleared Message already addressed to resultHandler, so
				// arg1 stays 0 here, which marks success.
				Message resultMsg = activity.resultHandler.obtainMessage();
				resultMsg.what = what;
				resultMsg.obj = resultShops;
				activity.resultHandler.sendMessage(resultMsg);
			} else {
				Message resultMsg = activity.resultHandler.obtainMessage();
				resultMsg.what = what;
				resultMsg.arg1 = 1;
				resultMsg.obj = activity.getString(R.string.common_error_notice);
				activity.resultHandler.sendMessage(resultMsg);
			}
		} else {
			Message resultMsg = activity.resultHandler.obtainMessage();
			resultMsg.what = what;
			resultMsg.arg1 = 1;
			resultMsg.obj = activity.getString(R.string.common_error_notice);
			activity.resultHandler.sendMessage(resultMsg);
		}
	}

	@Override
	public void onResult(Object t) {
		handleResponse((ApiListResponse) t);
	}
}
