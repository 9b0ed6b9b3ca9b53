/*
 * Dialog styled by R.style.dialog whose content is the inflated progress_dialog layout. setMessage
 * changes the text of that layout's one TextView.
 */
package com.privinex.hotpot.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privinex.hotpot.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		// The layout is inflated with a null parent because setContentView attaches it to the
		// dialog's own window.
		View v = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		messageView = (TextView) v.findViewById(R.id.dialog_mess);
		setContentView(v);
	}

	/**
	 * Factory that does exactly what the constructor does.
	 */
	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}
}
