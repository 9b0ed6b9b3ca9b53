/*
 * Draws a sliding on/off switch from three bitmaps and toggles it by touch. Touches update
 * currentX and isPressed. onDraw picks the background by which half currentX lies in, and places
 * the thumb under currentX while pressed or at a resting rectangle otherwise. On release, the side
 * of the lift point decides isChecked, and the registered OnSlipChangeListener is told only when
 * that value changed.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privinex.hotpot.R;
import com.privinex.hotpot.listener.OnSlipChangeListener;

public class SlipButton extends View implements View.OnTouchListener {

    private Bitmap onBitmap;// 打开时的背景图片
    private Bitmap offBitmap;// 关闭时的背景图片
    private Bitmap slipBitmap;// 滑动的图片
    private boolean isChecked = false;// 是否处于打开状态,默认关闭
    private boolean isPressed = false;// 滑块是否处于按下状态
    private float currentX;// 按下时的x,当前的x
    private boolean hasListener = false;// 该组件是否有监听器
    private OnSlipChangeListener listener;// 内部监听器
    private Rect offThumbRect, onThumbRect;
    private float downX;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    /**
     * 初始化图片
     */
    private void initBitmaps() {
        // 获得当前图片
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.images_on);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.images_off);
        slipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.split_button);
        // offThumbRect is the thumb at the left end, where it rests while unchecked.
        offThumbRect = new Rect(0, 0, slipBitmap.getWidth(), slipBitmap.getHeight());
        // onThumbRect is the thumb position at the right end, where it sits while checked.
        onThumbRect = new Rect(offBitmap.getWidth() - slipBitmap.getWidth(), 0, offBitmap.getWidth(), slipBitmap.getHeight());
        setOnTouchListener(this);
    }

    /**
     * 设置状态改变的监听器
     */
    public void setOnChangedListener(OnSlipChangeListener listener) {
        hasListener = true;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x = 0;
        // currentX keeps the last touch position after release, and that same position decided
        // isChecked, so the background agrees with the resting state.
        if (currentX < onBitmap.getWidth() / 2) {// 滑动到前半段
            if (isChecked) {
                canvas.drawBitmap(onBitmap, matrix, paint);// 画出打开时的底图
            } else {
                canvas.drawBitmap(offBitmap, matrix, paint);// 画出关闭时的底图
            }
        } else {// 滑动到后半段
            canvas.drawBitmap(onBitmap, matrix, paint);// 画出打开时的底图
        }
        if (isPressed) {// 滑块按下
            // Centres the thumb under the finger: with a 100 px track and a 40 px thumb, a finger
            // at 70 puts the thumb at 50, and a finger at 110 gives 80, which the clamp below cuts
            // to 60.
            x = currentX - slipBitmap.getWidth() / 2;
            if (currentX >= onBitmap.getWidth()) {// 划出右边界
                x = onBitmap.getWidth() - slipBitmap.getWidth() / 2;
            }
        } else {// 滑块放开
            if (isChecked) x = onThumbRect.left;
            else x = offThumbRect.left;
        }
        // 限制滑块位置在边界内
        if (x < 0) {
            x = 0;
        } else if (x > onBitmap.getWidth() - slipBitmap.getWidth()) {
            x = onBitmap.getWidth() - slipBitmap.getWidth();
        }
        // 画出滑块
        canvas.drawBitmap(slipBitmap, x, 0, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside the track bitmap's area is not consumed, because the method
                // returns false for it.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                    return false;
                }
                isPressed = true;// 滑块处于按下状态
                downX = event.getX();
                currentX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isPressed = false;
                boolean lastChecked = isChecked;// 滑动后按钮原来的状态
                // Lifting at or past the track's midpoint turns the switch on, wherever the press
                // began: with a 100 px track, a lift at 50 turns it on and a lift at 49 turns it
                // off.
                if (event.getX() >= (onBitmap.getWidth() / 2)) {
                    isChecked = true;
                } else {
                    isChecked = false;
                }
                // The listener fires only when the state actually changed.
                if (hasListener && lastChecked != isChecked) {// 状态发生改变，并且有监听器
                    listener.onChanged(isChecked);// 调用监听器
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;// 手势被取消, 滑块回到原状态
                break;
            default:
                break;
        }

        // 最终刷新界面
        invalidate();
        // Returning true consumes the press, so its move and up events keep reaching this
        // listener.
        return true;
    }
}
