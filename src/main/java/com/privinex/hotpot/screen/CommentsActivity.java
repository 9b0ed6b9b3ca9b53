package com.privinex.hotpot.screen;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.SoapClient;

/**
 * Feedback screen; submitted text goes to the shop web service.
 */
public class CommentsActivity extends BaseActivity {

	private Button uploadButton;
	EditText contentEdit;
	
	 /**
	  * The content is sent as the only argument of getLoginService; SuggestResultCallback handles
	  * the reply.
	  */
	 final void submitComments(String content){
	    	SoapClient.callSoapOrFault("http://203.0.113.10/app/webservice/ShopService", "http://service.com","getLoginService",new SuggestResultCallback(this),new Object[]{content}); 
	    }
	
	@Override
	protected void initView() {
		setContentView(R.layout.sr_comments);
		contentEdit = (EditText) findViewById(R.id.content);
		uploadButton = (Button) findViewById(R.id.upload);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.Suggestions));
		findViewById(R.id.back).setOnClickListener(new CommentsBackListener(this));
	}

	@Override
	protected void initListeners() {
		uploadButton.setOnClickListener(new SuggestSubmitListener(this));
	}


}
