/*
 * Watches the cart total text and keeps the cart bar visible only while that text is non-empty and
 * differs from one fixed string.
 */
package com.privinex.hotpot.screen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TotalPriceWatcher implements TextWatcher {
	final MerchantPagerAdapter merchantPager;

	TotalPriceWatcher(MerchantPagerAdapter merchantPager) {
		this.merchantPager = merchantPager;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// the cart bar is hidden while the total reads zero
		if (text != null && text.length() > 0) {
			// The comparison is exact, so a zero total formatted any other way, such as "0.00",
			// counts as non-zero and shows the bar.
			if ("\u5408\u8ba1\uff1a\u00a50.0".equals(text.toString())) {
				this.merchantPager.activity.cartLayout.setVisibility(View.GONE);
			}
			else {
				this.merchantPager.activity.cartLayout.setVisibility(View.VISIBLE);
			}
		}
		else {
			// Empty or null text also hides the bar.
			this.merchantPager.activity.cartLayout.setVisibility(View.GONE);
		}
	}
}
