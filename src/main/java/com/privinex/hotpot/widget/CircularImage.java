/*
 * Supplies MaskedImage with an opaque oval the size of the view, so the image is drawn clipped to
 * the circle or ellipse inscribed in its bounds.
 */
package com.privinex.hotpot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bitmap createMask() {

        // Bitmap.createBitmap throws for a zero width or height, which MaskedImage.onDraw catches,
        // so nothing is drawn before layout gives the view a size.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        float width = getWidth();
        float height = getHeight();
        canvas.drawOval(new RectF(0, 0, width, height), paint);

        return mask;

    }

}
