/*
 * Shows a focusable popup listing text items, with either the leftview or the rightview part of
 * its layout made visible depending on the constructor flag. Rows come from a ConditionAdapter
 * reading items. A tap goes through ItemClickListener, which dismisses the popup and reports the
 * row index to the listener given to setListener.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionPopupWindow extends PopupWindow {

	private ConditionAdapter adapter;
	private Context context;
	OnItemSelectedListener listener;
	List items = new ArrayList();
	private int selectedIndex = 0;

	public ConditionPopupWindow(Context context,Boolean showLeft) {
		super(context);
		this.context = context;
		initView(showLeft);
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	private void initView(Boolean showLeft) {

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popwindow_setting_conditions, null);
		this.setContentView(view);
		View leftView=view.findViewById(R.id.leftview);
		View rightView=view.findViewById(R.id.rightview);
		if(showLeft){
			leftView.setVisibility(View.VISIBLE);
		}else{
			rightView.setVisibility(View.VISIBLE);
		}
		// Two thirds of the screen width, multiplied before dividing in integer math: 1080 px
		// gives 720.
		this.setWidth(AppUtils.getScreenWidth(context)*2/3);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A background has to be set for touches outside to dismiss the popup together with
		// setOutsideTouchable; an empty BitmapDrawable supplies one that draws nothing.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		ListView listView = (ListView) view.findViewById(R.id.list_popup);
		adapter = new ConditionAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends rather than replaces, so repeated calls accumulate items, duplicates included, and
	 * then redraws the list.
	 */
	public void addItems(List items) {
		this.items.addAll(items);
		adapter.notifyDataSetChanged();
	}
}
