/*
 * Draws its image and then composites a mask supplied by a subclass over it, so image pixels
 * survive only where the mask is opaque and take on the mask's alpha. The mask comes from
 * createMask and is reused until its bitmap is recycled.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    private Paint paint;
    private Bitmap maskBitmap;

    /**
     * DST_IN keeps the destination, the image already drawn, and multiplies its alpha by that of
     * the source, the mask.
     */
    private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Override this to create a mask for the ImageView
     *
     * @return the mask you want to use
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        if (drawable != null) {
            try {
                if (paint == null) {
                    paint = new Paint();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(XFERMODE);
                }

                // Drawing into a separate layer makes DST_IN act on the image alone rather than on
                // whatever lies beneath the view; restoring the layer composites the result.
                int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

                // The drawable is stretched to the full view bounds, so the scale type plays no
                // part here.
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);

                if (maskBitmap == null || maskBitmap.isRecycled()) {
                    maskBitmap = createMask();

                }
                canvas.drawBitmap(maskBitmap, 0f, 0f, paint);

                canvas.restoreToCount(saveCount);
            } catch (Exception e) {
            	System.out.println("localStringBuilder==" + new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = "));
            }
        }
    }
}
