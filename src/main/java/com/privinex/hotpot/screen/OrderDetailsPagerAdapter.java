/*
 * Builds the two pages of the order-details ViewPager up front: a summary page filled from
 * activity.orderInfo and a dish-list page. The constructor also writes views and values back into
 * the activity (addressLayout, delivery text views, orderListView). It starts the delivery-detail
 * request for fragmentType 0. instantiateItem and destroyItem only attach and detach these
 * prebuilt views, so each page is inflated once per adapter.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class OrderDetailsPagerAdapter
   extends PagerAdapter
{
   final UserOrderDetailsActivity activity;
   /**
    * Holds exactly two pages, in this order: index 0 is the summary, index 1 is the dish list.
    */
   List views;

   OrderDetailsPagerAdapter(UserOrderDetailsActivity activity, Activity context)
   {
      super();
      this.activity = activity;
      views = new ArrayList(2);

      View view = View.inflate(context, R.layout.sr_userorderdetail_content, null);

      // Assigned for every fragment type, because DeliveryDetailCallback makes this layout visible
      // when delivery data arrives.
      activity.addressLayout = ((LinearLayout)view.findViewById(R.id.remarkll));

      // Only type 0 wires the delivery text views and requests details. For other types these
      // activity fields are not set here and no request is made.
      if(activity.fragmentType == 0) {
         activity.deliveryNameText = ((TextView)view.findViewById(R.id.Remarkname));
         activity.deliveryPhoneText = ((TextView)view.findViewById(R.id.Remarknumber));
         activity.deliveryAddressText = ((TextView)view.findViewById(R.id.Remarkaddress));
         activity.deliveryAddressText.setOnClickListener(activity);
         activity.deliveryPhoneText.setOnClickListener(activity);
         // The text views DeliveryDetailCallback writes to are assigned above, before this request
         // is started.
         activity.loadDeliveryDetail(activity.orderInfo.getOrderky());
      }


      ((TextView)view.findViewById(R.id.storename)).setText(activity.orderInfo.getShopname());

      final TextView discountView = (TextView)view.findViewById(R.id.activitiescashback);

      final TextView offerView = (TextView)view.findViewById(R.id.offeramount);
      final String discountAmount = activity.orderInfo.getDiscountamount();

      // Stays 0 when the voucher field is blank, which also keeps the highlighted voucher note
      // below from appearing.
      double voucherAmount = 0.0D;

      if(!AppUtils.isBlank(activity.orderInfo.getVouchermoney()))
         voucherAmount = Double.parseDouble(activity.orderInfo.getVouchermoney());
      activity.prefs.getString("creditpercent", "");

      String amount = activity.orderInfo.getCreditamount();

      if (!AppUtils.isBlank(amount))
         Double.parseDouble(amount);

      if (AppUtils.isBlank(activity.orderInfo.getActivitycontent()))
         discountView.setText(activity.getString(R.string.nullcontent));
      else
         discountView.setText(activity.orderInfo.getActivitycontent());

      if (!AppUtils.isBlank(discountAmount) && !"0".equals(discountAmount))
         Double.parseDouble(discountAmount);

      final TextView shouldPayView = (TextView)view.findViewById(R.id.shouldpay);
      final String dishCost = activity.orderInfo.getAmount();
      final String deliveryCost = activity.orderInfo.getDiliveryprice();
      // Defaults to 0 for a blank delivery price. It is a double, so the delivery line below
      // prints e.g. "5.0" for "5".
      double deliveryFee = 0.0D;

      if(!AppUtils.isBlank(deliveryCost))
         deliveryFee = Double.parseDouble(deliveryCost);
      if((!AppUtils.isBlank(dishCost)))
      {
         // Offer = dish amount + delivery fee − paid amount, e.g. 58.5 + 5 − 50 = 13.5. The offer
         // and pay lines are filled only when the dish amount is non-blank.
         Double offerAmount = (Double.parseDouble(dishCost) + deliveryFee) - Double.parseDouble(activity.orderInfo.payamount);
         // Rounds half-up to two decimals so floating-point leftovers from the subtraction do not
         // show in the offer text.
         offerAmount = new BigDecimal(offerAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
         offerView.setText((new StringBuilder("¥")).append(offerAmount).toString());
         shouldPayView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.pay_money)))).append("¥").append(activity.orderInfo.payamount).toString());

         if (voucherAmount > 0.0D)
         {
             // The voucher note is built separately so the exact same text can be found again in
             // the full line.
             String information = (new StringBuilder(String.valueOf(""))).append(" ").append(String.format(activity.getString(R.string.usevoucle), voucherAmount)).toString();
             // replace wraps the note in a font tag, so Html.fromHtml colours only the voucher
             // part and leaves the pay amount in the default colour.
             shouldPayView.setText(Html.fromHtml((new StringBuilder(String.valueOf(activity.getString(R.string.pay_money)))).append("¥").append(activity.orderInfo.payamount).append(information).toString().replace(information, "<font color='#ff3c00'>" + information + "</font>")));
         }
      }

      TextView dishPriceView = (TextView)view.findViewById(R.id.dishes_amount);

      // The dish-amount line is set only when both the amount and the delivery price are non-null;
      // otherwise it keeps its layout text.
      if(activity.orderInfo.getAmount() != null && activity.orderInfo.getDiliveryprice() != null)
         dishPriceView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.dishes_amount))).
            append("¥").append(activity.orderInfo.getAmount()).toString());

      ((TextView)view.findViewById(R.id.distribution_costs)).
         setText(new StringBuilder(String.valueOf(activity.getString(R.string.distribution_costs))).append("¥").append(deliveryFee).toString());
      ((TextView)view.findViewById(R.id.order_id)).
         setText(new StringBuilder(String.valueOf(activity.getString(R.string.order_number))).append(activity.orderInfo.getOrderky()).toString());
      ((TextView)view.findViewById(R.id.order_date)).
         setText(new StringBuilder(String.valueOf(activity.getString(R.string.order_date))).append(activity.orderInfo.getCreatetime()).toString());

      TextView appointTimeView = ((TextView)view.findViewById(R.id.order_appointment));

      // Every type except 2 shows the appointment time.
      if(activity.fragmentType != 2)
      {
         appointTimeView.setVisibility(View.VISIBLE);
         String appointTime = activity.orderInfo.getDiliverytime();

         // A trailing ".0" is stripped, e.g. "12:30:00.0" becomes "12:30:00"; other endings are
         // shown as is.
         if(appointTime.endsWith(".0"))
            appointTime = appointTime.substring(0, appointTime.length() - 2);
         appointTimeView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.order_appointment)))).append(appointTime).toString());
      }
      TextView finishDateView = (TextView)view.findViewById(R.id.order_finishdate);

      // A blank finish time hides the line entirely rather than showing an empty label.
      if(AppUtils.isBlank(activity.orderInfo.getFinishtime()))
         finishDateView.setVisibility(View.GONE);
      else
         finishDateView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.order_finishdate)))).
            append(activity.orderInfo.getFinishtime()).toString());
      ((TextView)view.findViewById(R.id.order_state)).
         setText((new StringBuilder(String.valueOf(activity.getString(R.string.order_state)))).append(AppUtils.getOrderStatusText(activity.orderInfo.getOrderstates())).toString());

      TextView rentalTypeView = (TextView)view.findViewById(R.id.rent_instruments_tile);

      String stoolfee =  activity.orderInfo.getToolcash();
      // Only the exact string "0.0" is shortened to "0"; values like "50.0" are shown unchanged.
      if("0.0".equals(stoolfee))
          stoolfee = "0";
      rentalTypeView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.rent_instruments_tile))).append("(押金：").append("¥").append(stoolfee).append(")").toString());

      TextView rentInstrumentsView = (TextView)view.findViewById(R.id.rent_instruments_pots);

      if(AppUtils.isBlank(activity.orderInfo.getToolkys()))
         rentInstrumentsView.setText(activity.getString(R.string.nullcontent));
      else
         rentInstrumentsView.setText(activity.orderInfo.getToolkys());

      ((TextView)view.findViewById(R.id.address)).setText((new StringBuilder(String.valueOf(activity.getString(R.string.delivery_address)))).append(activity.orderInfo.getAddress()).toString());
      ((TextView)view.findViewById(R.id.name)).setText((new StringBuilder(String.valueOf(activity.getString(R.string.name)))).append(activity.orderInfo.getName()).toString());
      ((TextView)view.findViewById(R.id.number)).setText((new StringBuilder(String.valueOf(activity.getString(R.string.phone)))).append(activity.orderInfo.getPhonenum()).toString());

      TextView payMethodView = (TextView)view.findViewById(R.id.paymethod);

      // Payment codes map to labels: "1051" online, "1052" cash, "1053" post. Any other value,
      // including null, falls through to cash on delivery.
      if ("1051".equals(activity.orderInfo.getPaymenttype()))
         payMethodView.setText(activity.getString(R.string.online_payment));
      else if ("1052".equals(activity.orderInfo.getPaymenttype()))
         payMethodView.setText(activity.getString(R.string.paycash));
      else if("1053".equals(activity.orderInfo.getPaymenttype()))
         payMethodView.setText(activity.getString(R.string.paypost));
      else
         payMethodView.setText(activity.getString(R.string.cash_on_delivery));

      TextView pointsCouponsView = (TextView)view.findViewById(R.id.points_coupons);

      final String coupons = activity.orderInfo.getUsedcredits();

      if(AppUtils.isBlank(coupons))
         pointsCouponsView.setText(activity.getString(R.string.nullcontent));
      else
         pointsCouponsView.setText(coupons);

      TextView invoicesView = (TextView)view.findViewById(R.id.invoices_);

      final String invoicesType = activity.orderInfo.getBill();

      // Blank bill gives the empty-content text, and "1040" gives the ordinary-invoice label.
      // Anything else uses the bill head: blank gives the personal label, otherwise the
      // machine-printed label with the head in parentheses.
      if(AppUtils.isBlank(invoicesType))
         invoicesView.setText(activity.getString(R.string.nullcontent));
      else if("1040".equals(invoicesType)) {
         invoicesView.setText(activity.getString(R.string.ordinar_invoices));
      }
      else if(AppUtils.isBlank(activity.orderInfo.getBillhead()))
         invoicesView.setText(activity.getString(R.string.machine_persion_invoices));
      else
         invoicesView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.machine_printed_invoices)))).append("(").
            append(activity.orderInfo.getBillhead()).append(")").toString());
      TextView remarkView = (TextView)view.findViewById(R.id.remark);

      final String remark = activity.orderInfo.getRemark();

      // A blank remark leaves whatever text the layout defines.
      if(!AppUtils.isBlank(remark))
         remarkView.setText(remark);
      // The activity itself handles the comment button, as it does the delivery phone and address
      // clicks.
      view.findViewById(R.id.commentactivity).setOnClickListener(activity);
      views.add(view);

      // The dish-list page reuses the restaurant dishes layout with its order bar hidden; the
      // activity fills orderListView later.
      view = View.inflate(context, R.layout.sr_choicerestaurant_merchants_dishes, null);
      activity.orderListView = ((ExpandableListView)view.findViewById(R.id.expand_listview));
      ((LinearLayout)view.findViewById(R.id.order)).setVisibility(View.GONE);
      // A null indicator removes the default expand arrow from each group.
      activity.orderListView.setGroupIndicator(null);
      views.add(view);
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object)
   {
      // The view is only detached; it stays in the list and is re-added when the page returns.
      container.removeView((View)object);
   }

   @Override
   public int getCount()
   {
      return views.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position)
   {
      // The page view itself is returned as the key, which is why isViewFromObject compares by
      // identity.
      View view = (View)views.get(position);
      container.addView(view);
      return view;
   }

   @Override
   public boolean isViewFromObject(View view, Object object)
   {
      return view == object;
   }
}
