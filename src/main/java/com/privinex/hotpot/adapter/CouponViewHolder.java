/*
 * Caches one coupon row's child views so a recycled row is rebound without lookups.
 */
package com.privinex.hotpot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 定义视图对象
class CouponViewHolder {
    TextView moneyView;
    TextView titleView;
    ImageView timeoutView;
    TextView timeView;
}
