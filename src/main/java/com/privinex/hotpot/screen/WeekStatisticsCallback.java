/*
 * Shows last week's and the total invite gift amounts on InviteCount from a "500" reply. Each
 * amount is formatted through a string resource, and its "¥" plus amount part is colored ff3c00.
 * Any other state shows a session dialog for "706" or a generic tip.
 */
package com.privinex.hotpot.screen;

import android.text.Html;
import android.text.Spanned;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.InviteAmountInfo;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class WeekStatisticsCallback implements ResultCallback {

	final InviteCount activity;

	WeekStatisticsCallback(InviteCount activity) {
		this.activity = activity;
	}

	public void handleResult(ApiResponse response) {
		// The progress dialog closes first, so it is hidden on every outcome.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (response == null || response.state == null) {
			DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
		} else if ("500".equals(response.state)) {
			// The data must be an InviteAmountInfo for both amounts to be read.
			String weekcount = ((InviteAmountInfo)response.data).weekAmout;
			String weekcountstr = String.format(activity.getString(R.string.lastweekgift), weekcount);
			String totalcount = ((InviteAmountInfo)response.data).totalAmont;
			String totalcountstr = String.format(activity.getString(R.string.totalgift), totalcount);
			// Example: weekAmout "30" gives a text in which "¥30" is wrapped in a font tag. If the
			// resource text lacks that exact part, the line stays uncolored.
			Spanned weekcountstr1 = Html.fromHtml(weekcountstr.replace("¥"+weekcount, "<font color='#ff3c00'>"+"¥"+weekcount+"</font>"));
			Spanned totalcountstr1 = Html.fromHtml(totalcountstr.replace("¥"+totalcount, "<font color='#ff3c00'>"+"¥"+totalcount+"</font>"));
			activity.lastWeekGiftView.setText(weekcountstr1);
			activity.totalGiftView.setText(totalcountstr1);
		} else {
			//如果为异地登录，做特定的处理
			if("706".equals(response.state)){
				DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error),false,false,true,"tab_usepage",false,false,true);
			}else{
				DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
			}
		}
	}

	@Override
	public void onResult(Object obj) {
		handleResult((ApiResponse)obj);
	}

}
