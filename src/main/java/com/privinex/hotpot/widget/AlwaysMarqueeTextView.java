/*
 * Reports itself as always focused, so a marquee-ellipsized TextView keeps scrolling even while
 * another view holds focus.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
