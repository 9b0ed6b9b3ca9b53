/*
 * Shows one banner image for a CategoryItem and turns a tap into navigation chosen by the item's
 * type string. Type "1" opens the item's link in WebUrl or, when the link is blank, requests the
 * shop by id over SOAP behind a loading dialog. Type "2" opens the invite screen, and type "3"
 * opens the link or the shop list. The item must be set through newInstance before the view is
 * created, because onCreateView and onClick both read it.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.CategoryItem;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.NetImageView;

/**
 * 首页
 * 
 */
public class BannerFragment extends Fragment implements View.OnClickListener {
	private static BannerFragment instance;
	private CategoryItem item;

	/**
	 * Puts the item on the new fragment and also stores that fragment in the static instance
	 * field, so each call replaces the previous value.
	 */
	public static BannerFragment newInstance(CategoryItem item) {
		instance = new BannerFragment();
		instance.item = item;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUtils.logDebug("检测图片", "神仙");
		// Inflated with no parent, and the cast requires the layout's root view to be a
		// NetImageView.
		NetImageView v = (NetImageView) inflater.inflate(R.layout.sr_mainhome_item, null);
		AppUtils.logDebug("检测图片", "妖怪");
		if (item != null) {
			v.loadImage(item.pictureurl, false);
			v.setOnClickListener(this);
		} else {
			// With no item, the image loads with a null URL and no click listener is attached, so
			// this banner ignores taps.
			v.loadImage(null, false);
		}

		return v;
	}

	private void searchShop(int shopid) {
		// A network type of -1 is treated as offline: the user gets a tip dialog and no request is
		// sent.
		if (AppUtils.getNetworkType(getActivity()) == -1) {
			DialogUtil.showTipDialog(getActivity(), getString(R.string.noconntect));

		} else {
			// The dialog cannot be cancelled by back or by an outside touch, and this method never
			// dismisses it.
			progressDialog = LoadingDialog.create(getActivity());
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();

			SoapClient.requestShop(AppConfig.REQUEST_URL, "http://service.com", "searchShopInfo",
					new RestaurantChoiceCallback(this), shopid);
		}

	}

	@Override
	public void onClick(View v) {

		if ("1".equals(item.type)) // 详细信息
		{
			// 外网 展示链接
			if (AppUtils.isBlank(item.linkurl)) {
				// Throws NumberFormatException if shopid is not a decimal integer; "42" becomes
				// 42.
				searchShop(Integer.parseInt(item.shopid));
			} else {
				Intent intent = new Intent(getActivity(), WebUrl.class);
				intent.putExtra("url", item.linkurl);
				intent.putExtra("title", item.title);
				startActivity(intent);

			}

		} else if ("2".equals(item.type)) // 邀请好友赠送礼品
		{
			startActivity(new Intent(getActivity(), InviteSendGiftActivity.class));
		} else if ("3".equals(item.type))
		{
			if (AppUtils.isBlank(item.linkurl)) {
				startActivity(new Intent(getActivity(), ShopListActivity.class));
			} else {
				Intent intent = new Intent(getActivity(), WebUrl.class);
				intent.putExtra("url", item.linkurl);
				intent.putExtra("title", item.title);
				startActivity(intent);

			}
		}

	}

	LoadingDialog progressDialog;
}
