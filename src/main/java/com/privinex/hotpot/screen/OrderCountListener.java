/*
 * Rebuilds the order summary each time an item count changes. It reads every count from the
 * activity's adapter, writes the total quantity, total deposit, a readable detail string and a key
 * list back into the activity's fields, and shows the first two in the given text views. Counts
 * and dataList are matched by index, so both must hold the same items in the same order.
 */
package com.privinex.hotpot.screen;

import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.CountChangeCallback;
import com.privinex.hotpot.model.DishItem;
import com.privinex.hotpot.util.AppUtils;

import java.util.List;

/**
 * 各种乐器数量监听
 * 
 */
class OrderCountListener implements CountChangeCallback {
	final OrderSureActivity activity;
	private final List<DishItem> dataList;
	private final TextView amountView;
	private final TextView depositView;

	OrderCountListener(OrderSureActivity activity, List dataList, TextView amountView, TextView depositView) {
		this.activity = activity;
		this.dataList = dataList;
		this.amountView = amountView;
		this.depositView = depositView;
	}

	@Override
	public void onAmountChanged(int poistion) {
		if (activity.adapter != null) {
			// The position argument is not used; every total is rebuilt from the full count list
			// on each change.
			activity.instrumentCounts = activity.adapter.getAmounts();
			activity.countNumber = 0;
			activity.depositTotal = 0;
			activity.typeKeyNumber = "";
			activity.details = "";
			for (int k = 0; k < activity.instrumentCounts.size(); k++) {
				if (activity.instrumentCounts.get(k) > 0) {
					activity.countNumber = activity.countNumber + activity.instrumentCounts.get(k);
					// The deposit adds count times the item's price parsed from its string; for
					// example, 2 of an item priced "15.5" adds 31.0. A price that cannot be parsed
					// throws NumberFormatException.
					activity.depositTotal = activity.depositTotal
							+ (float) activity.instrumentCounts.get(k)
							* Float.parseFloat(dataList.get(k).getPrice());
					// A "+" is added only when details already holds text, so the first entry has
					// no leading separator; counts of 2 and 1 give "AX2+B".
					if (k > 0 && !AppUtils.isBlank(activity.details))
						activity.details += "+";
					if (activity.instrumentCounts.get(k) > 1)
						activity.details += dataList.get(k).getToolname() + "X"
								+ activity.instrumentCounts.get(k);
					else
						activity.details += dataList.get(k).getToolname();
					// Each item's key is repeated once per unit, each copy followed by a comma, so
					// counts of 2 and 1 give "a,a,b,".
					for (int m = 0; m < activity.instrumentCounts.get(k); m++) {
						activity.typeKeyNumber += dataList.get(k).getToolky() + ",";
					}
				}
			}
			amountView.setText(String.format(activity.getString(R.string.instruments_amount),
					activity.countNumber));
			depositView.setText(String.format(activity.getString(R.string.instruments_deposit_all),
					activity.depositTotal));
		}
	}
}
