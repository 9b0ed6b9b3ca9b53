/*
 * Turns a delivery-detail API response into screen changes on DeliverydetailsActivity. onResult
 * casts the result and hands it to handleDeliveryInfo. That method reads the state and orderstate
 * codes and then does one of three things: fills the message text, puts a marker on the Baidu map
 * and centres it on the courier, or shows a one-button notice whose OK finishes the activity
 * through FinishOnClickListener. It writes the activity's views and its position and markerIcon
 * fields directly, so Android requires it to run on the UI thread.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.DeliveryInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class DeliveryInfoCallback implements ResultCallback {
    final DeliverydetailsActivity activity;

    DeliveryInfoCallback(DeliverydetailsActivity activity) {
        this.activity = activity;
    }

    public void handleDeliveryInfo(ApiResponse response) {
        // A null response or state is ignored without any change to the screen.
        if (response == null || response.state == null) {
            return;
        }
        if ("500".equals(response.state)) {
            // Under state 500, orderstate 9982 returns before anything is hidden or shown.
            if ("9982".equals(response.orderstate)) {
                return;
            }
            activity.stateView.setVisibility(View.GONE);

            // The message text is set only when name, arrivetime and location are all non-blank.
            // Otherwise the old text stays and the map step below still runs.
            if (!AppUtils.isBlank(((DeliveryInfo) response.data).name)
                    && !AppUtils.isBlank(((DeliveryInfo) response.data).arrivetime)
                    && !AppUtils.isBlank(((DeliveryInfo) response.data).location)) {
                // The distance sentence is appended only for orderstate 9987 and a distance other
                // than "-1". For example, 9987 with distance "-1" falls to the final else and
                // shows only the wait-time sentence.
                if ("9987".equals(response.orderstate)
                        && !"-1".equals(((DeliveryInfo) response.data).distance)) {
                    activity.messageView
                            .setText(new StringBuilder(
                                    String.format(activity.getString(R.string.waittime),
                                            ((DeliveryInfo) response.data).name,
                                            ((DeliveryInfo) response.data).arrivetime))
                                    .append(String.format(activity.getString(R.string.howway),
                                            ((DeliveryInfo) response.data).distance))
                                    .toString());
                } else if ("9983".equals(response.orderstate)) {
                    // Finished (9983) and cancelled (9984) orders show a notice and return before
                    // the container is shown or the map is touched.
                    showMessageDialog(activity.getString(R.string.orderfinish));
                    return;
                } else if ("9984".equals(response.orderstate)) {
                    showMessageDialog(activity.getString(R.string.ordercancel));
                    return;
                } else {
                    activity.messageView.setText(String.format(activity.getString(R.string.waittime),
                            ((DeliveryInfo) response.data).name,
                            ((DeliveryInfo) response.data).arrivetime));
                }
            }

            // The container becomes visible even when the coordinates turn out blank below.
            activity.llContainer.setVisibility(View.VISIBLE);

            String strLat = ((DeliveryInfo) response.data).latitude;
            String strLon = ((DeliveryInfo) response.data).longitude;

            // Blank latitude or longitude stops here, with no marker. Non-blank text that is not a
            // number makes Double.parseDouble throw NumberFormatException.
            if (AppUtils.isBlank(strLat) || AppUtils.isBlank(strLon)) {
                return;
            } else {
                double lat = Double.parseDouble(strLat);
                double lon = Double.parseDouble(strLon);
                activity.position = new LatLng(lat, lon);

                activity.markerIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_marka);

                MarkerOptions option = new MarkerOptions().position(activity.position)
                        .icon(activity.markerIcon);
                activity.baiduMap.addOverlay(option);

                // Centres the map on the courier position at zoom level 14.
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                        new MapStatus.Builder().target(activity.position)
                                .zoom(14).build());
                activity.baiduMap.setMapStatus(msu);

                // The info window shows the courier's name, location and phone number at the
                // marker position.
                activity.showInfoWindow(activity.position, ((DeliveryInfo) response.data).name,
                        ((DeliveryInfo) response.data).location,
                        ((DeliveryInfo) response.data).phonenum);
            }
        } else if ("719".equals(response.state)) {

        } else if ("724".equals(response.state)) {
            // State 724 and state 725 show the same finished and cancelled notices as orderstates
            // 9983 and 9984 do under state 500. State 719 changes nothing.
            showMessageDialog(activity.getString(R.string.orderfinish));
        } else if ("725".equals(response.state)) {
            showMessageDialog(activity.getString(R.string.ordercancel));
        }
    }

    /**
     * Hides the notice dialog's cancel button, so OK is the only choice, and OK closes the
     * activity.
     */
    private void showMessageDialog(String message) {
        AlertDialog dialog = DialogUtil.showNoticeDialog(activity, message);
        Window window = dialog.getWindow();
        Button okBtn = (Button) window.findViewById(R.id.sure);
        Button cancelBtn = (Button) window.findViewById(R.id.cancel);
        cancelBtn.setVisibility(View.GONE);
        okBtn.setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public void onResult(Object result) {
        // The result must be an ApiResponse, or this cast throws ClassCastException.
        handleDeliveryInfo((ApiResponse) result);
    }
}
