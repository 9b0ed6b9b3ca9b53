/*
 * Collects a name, phone and address from three text fields and hands them back to the starting
 * activity as a result. initViews sets up the title bar and turns the shared txt_more button into
 * a confirm button, and findViews caches the three fields. onClick either closes the screen or,
 * when all three fields are filled, packs them into the result Intent and finishes.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

//修改联系信息
public class EditContactInfo extends BaseActivity implements OnClickListener {

	private Button confirmButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;

	@Override
	protected void initViews() {
		setContentView(R.layout.sr_editcontactinfo_activity);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.phone_hint));
		confirmButton = (Button) findViewById(R.id.txt_more);
		confirmButton.setText(getString(R.string.confirm));
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void findViews() {
		nameEdit = (EditText) findViewById(R.id.name);
		phoneEdit = (EditText) findViewById(R.id.phone);
		addressEdit = (EditText) findViewById(R.id.address);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.txt_more:
			String name = nameEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String address = addressEdit.getText().toString();
			// Any blank field stops submission with the hasnull toast and keeps the screen open,
			// so the caller never gets a partial result.
			if (AppUtils.isBlank(name) || AppUtils.isBlank(phone) || AppUtils.isBlank(address)) {
				AppUtils.showToast(this, getString(R.string.hasnull));
			} else {
				Intent data = new Intent();
				Bundle bundle=new Bundle();
				// Values go under the keys name, phone and address, and the caller must read these
				// same keys from the result extras.
				bundle.putSerializable("name", name);
				bundle.putSerializable("phone", phone);
				bundle.putSerializable("address", address);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				this.finish();
			}

			break;
		default:
			break;
		}
	}
}
