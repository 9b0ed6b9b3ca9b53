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
   List views;

   OrderDetailsPagerAdapter(UserOrderDetailsActivity paramUserOrderDetailsActivity, Activity paramActivity)
   {
      super();
      activity = paramUserOrderDetailsActivity;
      views = new ArrayList(2);

      View view = View.inflate(paramActivity, R.layout.sr_userorderdetail_content, null);

      paramUserOrderDetailsActivity.addressLayout = ((LinearLayout)view.findViewById(R.id.remarkll));

      if(paramUserOrderDetailsActivity.fragmentType == 0) {
         paramUserOrderDetailsActivity.deliveryNameText = ((TextView)view.findViewById(R.id.Remarkname));
         paramUserOrderDetailsActivity.deliveryPhoneText = ((TextView)view.findViewById(R.id.Remarknumber));
         paramUserOrderDetailsActivity.deliveryAddressText = ((TextView)view.findViewById(R.id.Remarkaddress));
         paramUserOrderDetailsActivity.deliveryAddressText.setOnClickListener(paramUserOrderDetailsActivity);
         paramUserOrderDetailsActivity.deliveryPhoneText.setOnClickListener(paramUserOrderDetailsActivity);
         paramUserOrderDetailsActivity.loadDeliveryDetail(paramUserOrderDetailsActivity.orderInfo.getOrderky());
      }


      ((TextView)view.findViewById(R.id.storename)).setText(paramUserOrderDetailsActivity.orderInfo.getShopname());

      final TextView discountView = (TextView)view.findViewById(R.id.activitiescashback);

      final TextView offerView = (TextView)view.findViewById(R.id.offeramount);
      final String discountAmount = paramUserOrderDetailsActivity.orderInfo.getDiscountamount();

      double voucherAmount = 0.0D;

      if(!AppUtils.isBlank(paramUserOrderDetailsActivity.orderInfo.getVouchermoney()))
         voucherAmount = Double.parseDouble(paramUserOrderDetailsActivity.orderInfo.getVouchermoney());
      paramUserOrderDetailsActivity.prefs.getString("creditpercent", "");

      String amount = paramUserOrderDetailsActivity.orderInfo.getCreditamount();

      if (!AppUtils.isBlank(amount))
         Double.parseDouble(amount);

      if (AppUtils.isBlank(paramUserOrderDetailsActivity.orderInfo.getActivitycontent()))
         discountView.setText(paramUserOrderDetailsActivity.getString(R.string.nullcontent));
      else
         discountView.setText(paramUserOrderDetailsActivity.orderInfo.getActivitycontent());

      if (!AppUtils.isBlank(discountAmount) && !"0".equals(discountAmount))
         Double.parseDouble(discountAmount);

      final TextView shouldPayView = (TextView)view.findViewById(R.id.shouldpay);
      final String dishCost = paramUserOrderDetailsActivity.orderInfo.getAmount();
      final String deliveryCost = paramUserOrderDetailsActivity.orderInfo.getDiliveryprice();
      double deliveryFee = 0.0D;

      if(!AppUtils.isBlank(deliveryCost))
         deliveryFee = Double.parseDouble(deliveryCost);
      if((!AppUtils.isBlank(dishCost)))
      {
         Double offerAmount = (Double.parseDouble(dishCost) + deliveryFee) - Double.parseDouble(paramUserOrderDetailsActivity.orderInfo.payamount);
         offerAmount = new BigDecimal(offerAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
         offerView.setText((new StringBuilder("¥")).append(offerAmount).toString());
         shouldPayView.setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.pay_money)))).append("¥").append(paramUserOrderDetailsActivity.orderInfo.payamount).toString());

         if (voucherAmount > 0.0D)
         {
             String information = (new StringBuilder(String.valueOf(""))).append(" ").append(String.format(paramUserOrderDetailsActivity.getString(R.string.usevoucle), voucherAmount)).toString();
             shouldPayView.setText(Html.fromHtml((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.pay_money)))).append("¥").append(paramUserOrderDetailsActivity.orderInfo.payamount).append(information).toString().replace(information, "<font color='#ff3c00'>" + information + "</font>")));
         }
      }

      TextView dishPriceView = (TextView)view.findViewById(R.id.dishes_amount);

      if(paramUserOrderDetailsActivity.orderInfo.getAmount() != null && paramUserOrderDetailsActivity.orderInfo.getDiliveryprice() != null)
         dishPriceView.setText(new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.dishes_amount))).
            append("¥").append(paramUserOrderDetailsActivity.orderInfo.getAmount()).toString());

      ((TextView)view.findViewById(R.id.distribution_costs)).
         setText(new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.distribution_costs))).append("¥").append(deliveryFee).toString());
      ((TextView)view.findViewById(R.id.order_id)).
         setText(new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.order_number))).append(paramUserOrderDetailsActivity.orderInfo.getOrderky()).toString());
      ((TextView)view.findViewById(R.id.order_date)).
         setText(new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.order_date))).append(paramUserOrderDetailsActivity.orderInfo.getCreatetime()).toString());

      TextView appointTimeView = ((TextView)view.findViewById(R.id.order_appointment));

      if(paramUserOrderDetailsActivity.fragmentType != 2)
      {
         appointTimeView.setVisibility(View.VISIBLE);
         String appointTime = paramUserOrderDetailsActivity.orderInfo.getDiliverytime();

         if(appointTime.endsWith(".0"))
            appointTime = appointTime.substring(0, appointTime.length() - 2);
         appointTimeView.setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.order_appointment)))).append(appointTime).toString());
      }
      TextView finishDateView = (TextView)view.findViewById(R.id.order_finishdate);

      if(AppUtils.isBlank(paramUserOrderDetailsActivity.orderInfo.getFinishtime()))
         finishDateView.setVisibility(View.GONE);
      else
         finishDateView.setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.order_finishdate)))).
            append(paramUserOrderDetailsActivity.orderInfo.getFinishtime()).toString());
      ((TextView)view.findViewById(R.id.order_state)).
         setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.order_state)))).append(AppUtils.getOrderStatusText(paramUserOrderDetailsActivity.orderInfo.getOrderstates())).toString());

      TextView rentalTypeView = (TextView)view.findViewById(R.id.rent_instruments_tile);

      String stoolfee =  paramUserOrderDetailsActivity.orderInfo.getToolcash();
      if("0.0".equals(stoolfee))
          stoolfee = "0";
      rentalTypeView.setText(new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.rent_instruments_tile))).append("(押金：").append("¥").append(stoolfee).append(")").toString());

      TextView rentInstrumentsView = (TextView)view.findViewById(R.id.rent_instruments_pots);

      if(AppUtils.isBlank(paramUserOrderDetailsActivity.orderInfo.getToolkys()))
         rentInstrumentsView.setText(paramUserOrderDetailsActivity.getString(R.string.nullcontent));
      else
         rentInstrumentsView.setText(paramUserOrderDetailsActivity.orderInfo.getToolkys());

      ((TextView)view.findViewById(R.id.address)).setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.delivery_address)))).append(paramUserOrderDetailsActivity.orderInfo.getAddress()).toString());
      ((TextView)view.findViewById(R.id.name)).setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.name)))).append(paramUserOrderDetailsActivity.orderInfo.getName()).toString());
      ((TextView)view.findViewById(R.id.number)).setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.phone)))).append(paramUserOrderDetailsActivity.orderInfo.getPhonenum()).toString());

      TextView payMethodView = (TextView)view.findViewById(R.id.paymethod);

      if ("1051".equals(paramUserOrderDetailsActivity.orderInfo.getPaymenttype()))
         payMethodView.setText(paramUserOrderDetailsActivity.getString(R.string.online_payment));
      else if ("1052".equals(paramUserOrderDetailsActivity.orderInfo.getPaymenttype()))
         payMethodView.setText(paramUserOrderDetailsActivity.getString(R.string.paycash));
      else if("1053".equals(paramUserOrderDetailsActivity.orderInfo.getPaymenttype()))
         payMethodView.setText(paramUserOrderDetailsActivity.getString(R.string.paypost));
      else
         payMethodView.setText(paramUserOrderDetailsActivity.getString(R.string.cash_on_delivery));

      TextView pointsCouponsView = (TextView)view.findViewById(R.id.points_coupons);

      final String coupons = paramUserOrderDetailsActivity.orderInfo.getUsedcredits();

      if(AppUtils.isBlank(coupons))
         pointsCouponsView.setText(paramUserOrderDetailsActivity.getString(R.string.nullcontent));
      else
         pointsCouponsView.setText(coupons);

      TextView invoicesView = (TextView)view.findViewById(R.id.invoices_);

      final String invoicesType = paramUserOrderDetailsActivity.orderInfo.getBill();

      if(AppUtils.isBlank(invoicesType))
         invoicesView.setText(paramUserOrderDetailsActivity.getString(R.string.nullcontent));
      else if("1040".equals(invoicesType)) {
         invoicesView.setText(paramUserOrderDetailsActivity.getString(R.string.ordinar_invoices));
      }
      else if(AppUtils.isBlank(paramUserOrderDetailsActivity.orderInfo.getBillhead()))
         invoicesView.setText(paramUserOrderDetailsActivity.getString(R.string.machine_persion_invoices));
      else
         invoicesView.setText((new StringBuilder(String.valueOf(paramUserOrderDetailsActivity.getString(R.string.machine_printed_invoices)))).append("(").
            append(paramUserOrderDetailsActivity.orderInfo.getBillhead()).append(")").toString());
      TextView remarkView = (TextView)view.findViewById(R.id.remark);

      final String remark = paramUserOrderDetailsActivity.orderInfo.getRemark();

      if(!AppUtils.isBlank(remark))
         remarkView.setText(remark);
      view.findViewById(R.id.commentactivity).setOnClickListener(paramUserOrderDetailsActivity);
      views.add(view);

      view = View.inflate(paramActivity, R.layout.sr_choicerestaurant_merchants_dishes, null);
      paramUserOrderDetailsActivity.orderListView = ((ExpandableListView)view.findViewById(R.id.expand_listview));
      ((LinearLayout)view.findViewById(R.id.order)).setVisibility(View.GONE);
      paramUserOrderDetailsActivity.orderListView.setGroupIndicator(null);
      views.add(view);
   }

   @Override
   public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
   {
      paramViewGroup.removeView((View)paramObject);
   }

   @Override
   public int getCount()
   {
      return views.size();
   }

   @Override
   public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
   {
      View localView = (View)views.get(paramInt);
      paramViewGroup.addView(localView);
      return localView;
   }

   @Override
   public boolean isViewFromObject(View paramView, Object paramObject)
   {
      return paramView == paramObject;
   }
}
