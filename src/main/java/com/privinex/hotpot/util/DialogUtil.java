/*
 * Builds the app's custom dialogs on top of AlertDialog. Each method creates and shows a dialog,
 * swaps its window content for a layout, fills in the texts, attaches listener objects from this
 * package to the buttons, and sizes the window to AppUtils.getNinetyPercentWidth by content
 * height. Most methods share dialog_sure, whose sure and cancel buttons are shown, hidden or wired
 * per method. Some returned dialogs leave a button unwired for the caller, as checkLogin does with
 * showMessageDialog's sure button. The menu dialog keeps its count in the static dishCount, which
 * the add and subtract listeners change in place.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.OrderItem;

import java.util.List;

public class DialogUtil {
	/**
	 * 拨打
	 */
	public static AlertDialog showCallDialog(final Activity activity, final String phoneNumber){
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier; every method below keeps this
		// order.
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		final TextView content = (TextView)window.findViewById(R.id.content);
		// A blank number still opens the dialog with an error text; the call button then only
		// closes it, since CallClickListener skips blank numbers.
		if (!AppUtils.isBlank(phoneNumber)) {
			content.setText(AppUtils.formatPhoneNumber(phoneNumber));
		} else {
			content.setText(activity.getString(R.string.phoneerror));
		}
		((Button)window.findViewById(R.id.cancel)).setOnClickListener(new CancelListener(dialog));
		Button okButton = (Button)window.findViewById(R.id.sure);
		okButton.setText(activity.getString(R.string.call));
		okButton.setOnClickListener(new CallClickListener(dialog, phoneNumber, activity));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(activity), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	/**
	 * 用户登录
	 */
	public static AlertDialog showConfirmDialog(final Activity activity, String message, Boolean showCancel, final Boolean clearLogin, final Boolean openMain, final String keyword, Boolean cancelable, Boolean canceledIfOutside, final Boolean backFinish){
		// Login info is cleared on every call, before the dialog appears, whatever button is
		// pressed later.
		AppUtils.clearLoginInfo(activity);
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The Boolean flags here and below are unboxed, so none may be null.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledIfOutside);
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		TextView content = (TextView)window.findViewById(R.id.content);
		if (!AppUtils.isBlank(message)) {
			content.setText(message);
		} else {
			content.setText(activity.getString(R.string.order_login));
		}
		Button cancel = (Button)window.findViewById(R.id.cancel);
		Button okSure = (Button)window.findViewById(R.id.sure);
		if (showCancel) {
			cancel.setVisibility(View.VISIBLE);
		} else {
			cancel.setVisibility(View.GONE);
		}
		// Cancel finishes the activity when clearLogin is true; sure opens MainActivity and
		// selects the keyword tab when openMain is true; back is swallowed, and finishes the
		// activity when backFinish is true.
		cancel.setOnClickListener(new FinishListener(dialog, clearLogin, activity));
		okSure.setOnClickListener(new OpenMainListener(dialog, openMain, activity, keyword));
		dialog.setOnKeyListener(new BackKeyListener(backFinish, activity));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(activity), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	public static AlertDialog showMessageDialog(Context context, String titleString, String messageString){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		TextView message = (TextView)window.findViewById(R.id.content);
		TextView title = (TextView)window.findViewById(R.id.title);
		// With a blank title the layout's own title text stays.
		if (!AppUtils.isBlank(titleString)) {
			title.setText(titleString);
		}
		message.setText(messageString);
		// Only the sure button remains, and no listener is set on it here; callers wire it on the
		// returned dialog.
		Button cancel = (Button)window.findViewById(R.id.cancel);
		cancel.setVisibility(View.GONE);
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	public static AlertDialog showListDialog(Context context, String titleString, List dataList){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// Neither back nor an outside touch closes this dialog, and no button is wired here, so
		// the caller must dismiss the returned dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_listview);
		TextView title = (TextView)window.findViewById(R.id.title);
		ListView list = (ListView)window.findViewById(R.id.listview);
		// The raw ArrayAdapter shows each item's toString() in listview_item.
		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.listview_item, dataList);
		list.setAdapter(adapter);
		if (!AppUtils.isBlank(titleString)) {
			title.setText(titleString);
		}
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	/**
	 * Shared count for the menu dialog, reset from the OrderItem each time one is shown and
	 * changed in place by AddCountListener and SubtractCountListener. A single static value serves
	 * whichever menu dialog was shown last.
	 */
	static int dishCount;
	public static TextView showMenuDialog(Activity activity, String imageUrl, String name, String amount, OrderItem item){
		dishCount = item.getAmount();
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_menushow);
		ImageView menuImage = (ImageView)window.findViewById(R.id.menuimage);
		// Casting to LinearLayout.LayoutParams relies on menuimage having a LinearLayout parent.
		LayoutParams params = menuImage.getLayoutParams();
		LinearLayout layout = (LinearLayout)window.findViewById(R.id.ll);
		// Image width is AppUtils.getWidthPercent(activity, 9) minus the container's top padding
		// on both sides, and the height keeps a 26:15 ratio. For example, width 780 gives
		// 780*15/26 = 450; multiplying before dividing keeps integer precision.
		int width = AppUtils.getWidthPercent(activity,9)-layout.getPaddingTop()*2;
		int height = width*15/26;
		((LinearLayout.LayoutParams) params).height = height;
		((LinearLayout.LayoutParams) params).width = width;
		menuImage.setLayoutParams(params);
		TextView menuName = (TextView)window.findViewById(R.id.menuname);
		TextView menuAmount = (TextView)window.findViewById(R.id.menuprice);
		ImageView subCount = (ImageView)window.findViewById(R.id.image_sub);
		ImageView addCount = (ImageView)window.findViewById(R.id.image_add);
		TextView count = (TextView)window.findViewById(R.id.amount);
		// At zero the subtract icon and the count keep their layout defaults.
		if (dishCount>0) {
			subCount.setVisibility(View.VISIBLE);
			count.setText(String.valueOf(dishCount));
		}
		menuName.setText(name);
		menuAmount.setText("¥"+amount+activity.getString(R.string.each));
		ImageLoader imageLoader = new ImageLoader();
		menuImage.setTag(imageUrl);
		if (!AppUtils.isBlank(imageUrl)) {
			// Only URLs longer than five characters are loaded; blank or shorter ones leave the
			// view without a loaded image. ImageLoadCallback takes height then width, matching its
			// constructor.
			if (imageUrl.length()>5) {
				imageLoader.displayImage(imageUrl, menuImage, "/hotpot", activity, new ImageLoadCallback(height, width),true, width, height);
			}
		}
		// Both listeners get the subtract icon and the count view: adding reveals the subtract
		// icon, and subtracting to zero hides it.
		subCount.setOnClickListener(new SubtractCountListener(subCount, count));
		addCount.setOnClickListener(new AddCountListener(subCount, count));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(activity), LayoutParams.WRAP_CONTENT);
		// The caller gets the count view, not the dialog; the dialog closes by back or an outside
		// touch.
		return count;
	}
	public static Boolean checkLogin(final Activity activity, String message, final Boolean noDismiss, final Boolean showCancel, final Boolean backFinish){
		// Without an activity it reports not logged in and shows nothing.
		if(activity == null){
			return false;
		}
		SharedPreferences sp = activity.getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		String password = sp.getString("password", "");
		String sessionId = sp.getString("sessionid", "");
		// Login counts as present only when both the stored password and the session id are
		// non-blank; otherwise the remaining login info is cleared and a prompt is shown.
		if(AppUtils.isBlank(password) || AppUtils.isBlank(sessionId)){
			AppUtils.clearLoginInfo(activity);
			if(AppUtils.isBlank(message)){
				message = activity.getString(R.string.order_login);
			}
			final AlertDialog dialog = DialogUtil.showMessageDialog(activity, null, message);
			// The prompt cannot be cancelled by back or an outside touch, so one of its buttons
			// must be used.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			final Window window = dialog.getWindow();
			Button okButton = (Button)window.findViewById(R.id.sure);
			// showMessageDialog hid cancel, so it is shown again only when showCancel is true.
			if(showCancel){
				Button cancelButton = (Button)window.findViewById(R.id.cancel);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new CancelFinishListener(dialog, backFinish, activity));
			}
			okButton.setOnClickListener(new LoginRedirectListener(dialog, activity, noDismiss, backFinish));
			// False is returned at once, while the prompt is still showing; the login screen opens
			// only when sure is tapped.
			return false;
		}
		return true;
	}
	public static void showTipDialog(Context context, String message){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		TextView content = (TextView)window.findViewById(R.id.content);
		content.setText(message);
		Button okSure = (Button)window.findViewById(R.id.sure);
		Button cancel = (Button)window.findViewById(R.id.cancel);
		// Only the sure button stays, and it just dismisses; nothing is returned, so the caller
		// cannot close this dialog itself.
		cancel.setVisibility(View.GONE);
		okSure.setOnClickListener(new DismissListener(dialog));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
	}
	public static AlertDialog showNoticeDialog(Context context, String message){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		TextView content = (TextView)window.findViewById(R.id.content);
		content.setText(message);
		Button cancel = (Button)window.findViewById(R.id.cancel);
		// Cancel dismisses; sure is left for the caller on the returned dialog.
		cancel.setOnClickListener(new CancelDismissListener(dialog));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	/**
	 * 范围提醒
	 */
	public static void showRangeDialog(Context context, String title){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_range);
		TextView tiltleText = (TextView)window.findViewById(R.id.title);
		ImageView mageview = (ImageView)window.findViewById(R.id.mageview);
		tiltleText.setText(title);
		Button button = (Button)window.findViewById(R.id.confirm);
		button.setOnClickListener(new ConfirmListener(dialog));
		
		// Image width is 87% of the screen width, truncated, and the height follows 564:421. For
		// example, 1080 px gives 939, then 939*421/564 = 700.
		int dialogWidth = (int) (AppUtils.getScreenWidth(context)*0.87);
		int dialogHeight = dialogWidth*421/564;
		// New LinearLayout params replace the image's own, which needs a LinearLayout parent.
		mageview.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
		
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
	}
	/**
	 * 友情提醒
	 */
	public static AlertDialog showReminderDialog(Context context, String message){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.dialog_sure);
		TextView titleText = (TextView)window.findViewById(R.id.title);
		TextView contentText = (TextView)window.findViewById(R.id.content);
		// The title always reads kindlyreminder; cancel closes the dialog, and sure is left for
		// the caller.
		titleText.setText(context.getString(R.string.kindlyreminder));
		contentText.setText(message);
		Button cancel = (Button)window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CloseListener(dialog));
		dialog.getWindow().setLayout(AppUtils.getNinetyPercentWidth(context), LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
