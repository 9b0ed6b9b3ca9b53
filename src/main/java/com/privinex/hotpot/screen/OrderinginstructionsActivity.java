/*
 * Shows the ordering-instructions screen with a title, a back button and three entries. Two
 * entries open WebUrl with a configured address and a localized title as extras, and the third
 * opens OrderProgessActivity.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privinex.hotpot.R;

public class OrderinginstructionsActivity extends BaseActivity implements View.OnClickListener {
  @Override
  protected void initData()
  {
    // The whole screen is built in initData, while initView stays empty.
    setContentView(R.layout.sr_orderinstructions);
    TextView	ivtitle	=(TextView) findViewById(R.id.title);
		findViewById(R.id.back).setOnClickListener(this);
    ivtitle.setText(getString(R.string.Orderinginstructions));
    findViewById(R.id.commonquestion).setOnClickListener(this);
    findViewById(R.id.orderprogess).setOnClickListener(this);
    findViewById(R.id.payaverage).setOnClickListener(this);
  }
  
  @Override
  protected void initView()
  {
  }
  
  @Override
  public void onClick(View view)
  {
    // Every case ends in break, so order is irrelevant; ids not listed do nothing.
    switch (view.getId())
    {
      default: 
      	break;
      case R.id.commonquestion: 
      	// Passes AppConfig.COMMONQUESTION as "url" and the matching title string as "title".
      	Intent intent=new Intent(this, WebUrl.class);
        intent.putExtra("url", AppConfig.COMMONQUESTION);
        intent.putExtra("title", getString(R.string.commonquestion));
      	startActivity(intent);
      	break;
      case R.id.orderprogess: 
      	startActivity(new Intent(this, OrderProgessActivity.class));
      	break;
      case R.id.payaverage: 
      	Intent intent1=new Intent(this,WebUrl.class);
        intent1.putExtra("url", AppConfig.PAYAVERAGE);
        intent1.putExtra("title", getString(R.string.payaverage));
      	startActivity(intent1);
      	break;
      case R.id.back: 
      	finish();
      	break;
    }
  }
}
