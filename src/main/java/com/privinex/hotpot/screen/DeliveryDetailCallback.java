/*
 * Fills the order-details delivery block (name, phone, address) from an ApiResponse carrying
 * DeliveryInfo. The block is shown only when the response passes every check; otherwise the views
 * are left untouched.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.DeliveryInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ResultCallback;

class DeliveryDetailCallback implements ResultCallback {
    final UserOrderDetailsActivity activity;

    DeliveryDetailCallback(final UserOrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onOrderDetailsReceived(final ApiResponse response) {
        // Every condition must hold: non-null response and state, state "500", orderstate not
        // "9982", and non-blank name, phone and location. One blank field skips the whole update,
        // so a partial block is never shown.
        if (response != null && response.state != null && "500".equals(response.state) &&
                !"9982".equals(response.orderstate) && !AppUtils.isBlank(((DeliveryInfo) response.data).name) &&
                !AppUtils.isBlank(((DeliveryInfo) response.data).phonenum) &&
                !AppUtils.isBlank(((DeliveryInfo) response.data).location)) {
            activity.addressLayout.setVisibility(View.VISIBLE);
            // The number is kept on the activity, which is registered as the phone text's click
            // listener in OrderDetailsPagerAdapter.
            activity.phoneNumber = ((DeliveryInfo) response.data).phonenum;
            final String location = ((DeliveryInfo) response.data).location;
            // Each line is a label resource with the value appended, e.g. the name string followed
            // by the delivery name.
            activity.deliveryNameText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.name)))).append(((DeliveryInfo) response.data).name).toString());
            activity.deliveryPhoneText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.phone)))).append(activity.phoneNumber).append(activity.getString(R.string.clickcontact)).toString());
            activity.deliveryAddressText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.address)))).append(location).toString());
        }
    }

    @Override
    public void onResult(Object obj) {
        onOrderDetailsReceived((ApiResponse) obj);
    }
}
