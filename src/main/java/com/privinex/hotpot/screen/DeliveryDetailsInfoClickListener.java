/*
 * Click handler for the delivery map info window. When the stored url string is not blank it opens
 * the call dialog with it; otherwise the click does nothing.
 */
package com.privinex.hotpot.screen;

import com.baidu.mapapi.map.InfoWindow;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;

/**
 * 处理派送地图点击弹出窗口事件
 *
 */
class DeliveryDetailsInfoClickListener implements InfoWindow.OnInfoWindowClickListener {

    private final String url;
    final DeliverydetailsActivity activity;

    DeliveryDetailsInfoClickListener(DeliverydetailsActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onInfoWindowClick() {
        if (!AppUtils.isBlank(url)) {
            DialogUtil.showCallDialog(activity, url);
        }
    }

}
