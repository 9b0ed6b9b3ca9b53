/*
 * Shows the order-progress screen with its title set and a back button that finishes it. initData
 * does no loading.
 */
package com.privinex.hotpot.screen;

import android.view.View;
import android.widget.TextView;

import com.privinex.hotpot.R;

/**
 *订单进程
 */
public class OrderProgessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initViews() {
		setContentView(R.layout.sr_orderprogress);
		TextView t = (TextView) findViewById(R.id.title);
		findViewById(R.id.back).setOnClickListener(this);
		t.setText(getString(R.string.orderprogess));
		
		
	}
	@Override
	public void onClick(View v) {
		
		// Only the back button is handled here, and other ids are ignored.
		switch(v.getId())
		{
		case R.id.back:
			finish();
			break;
		}
		
	}

	@Override
	protected void initData() {
	}
}
