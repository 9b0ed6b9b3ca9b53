/*
 * Fetches a shop's dishes in the background through a SOAP call and reports the outcome to the
 * activity's handler. Message 1 carries the raw JSON when state is "500". Message 3 carries the
 * weberror text for any other state or unparsable reply.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.os.AsyncTask;
import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiListResponse;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;

import org.json.JSONException;
import org.json.JSONObject;

class DishesLoadTask extends AsyncTask {
   final ChoiceRestaurantActivity activity;
   private final int shopId;

   DishesLoadTask(ChoiceRestaurantActivity activity, int shopId)
   {
      this.activity = activity;
      this.shopId = shopId;
   }

   protected ApiListResponse fetchDishes(Void[] params) {
      // The shop id is the only SOAP argument; the raw reply string is parsed below.
      String result = SoapClient.callSoapOrFault(AppConfig.REQUEST_URL, "http://service.com", "searchShopDishes1", Integer.valueOf(shopId));

      AppUtils.logDebug("result", result);
      try
      {
         if ("500".equals(new JSONObject(result).getString("state")))
         {
            Message message = activity.handler.obtainMessage();
            // what 1 passes the unparsed JSON on, so the handler does its own parsing of the dish
            // list.
            message.what = 1;
            message.obj = result;
            message.sendToTarget();
         }
         else {
            if (activity.loadingDialog.isShowing())
               activity.loadingDialog.dismiss();

            Message message1 = activity.handler.obtainMessage();
            // what 3 carries a display string rather than JSON; the loading dialog is dismissed
            // first on this path.
            message1.what = 3;
            message1.obj = activity.getString(R.string.weberror);
            message1.sendToTarget();
         }
      } catch (JSONException jsonException) {
         if (this.activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();

         jsonException.printStackTrace();

         Message message2 = activity.handler.obtainMessage();
         message2.what = 3;
         message2.obj = activity.getString(R.string.weberror);
         message2.sendToTarget();
      }
      // The result is always null, so onPostExecute hands null to onDishesLoaded, which does
      // nothing; all output goes through handler messages.
      return null;
   }

   protected void onDishesLoaded(ApiListResponse response)
   {
   }

   @Override
   protected Object doInBackground(Object[] params) {
      return fetchDishes((Void[])params);
   }

   @Override
   protected void onPostExecute(Object obj) {
      onDishesLoaded((ApiListResponse) obj);
   }
}
