/*
 * Centres the text and the right drawable together as one block, by padding and shifting the
 * canvas before the normal draw.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 按钮的图片置于右方，且图片和文字的距离为5
 */
public class RightPicRadioButton extends RadioButton {

	public RightPicRadioButton(Context context) {
		super(context);
	}

	public RightPicRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RightPicRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 将文字和右侧图片作为整体居中绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableRight = drawables[2];
			if (drawableRight != null) {
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = 5;
				// With a width of 300, text 100 px wide and a 30 px drawable, the block is 135 px;
				// a right padding of 165 packs it at the left, and a shift of 82.5 then centres
				// it.
				float actualWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;
				setPadding(0, getPaddingTop(), (int) (getWidth() - actualWidth), getPaddingBottom());
				canvas.translate((getWidth() - actualWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
