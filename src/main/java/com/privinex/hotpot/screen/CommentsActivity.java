package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.SoapClient;

/**
 * Feedback screen; submitted text goes to the user web service as feedback.
 */
public class CommentsActivity extends BaseActivity {

	private Button uploadButton;
	EditText contentEdit;
	
	 /**
	  * The content goes to addUserFeedback with the login phone, as SuggestionActivity sends it;
	  * SuggestResultCallback handles the reply.
	  */
	 final void submitComments(String content){
	    	String phone = getSharedPreferences("hotpot", MODE_PRIVATE).getString("usename", "");
	    	SoapClient.requestStatus(AppConfig.User_URL, "http://service.com","addUserFeedback",new SuggestResultCallback(this),content, phone, phone, "1"); 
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
