package com.privinex.hotpot.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ImageFileUtil;
import com.privinex.hotpot.util.LoadCallback;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class NetImageView extends ImageView {

	String imageUrl = null;
	boolean hasSize = false;
	int mode = 0;
	float currentScale = 1.0f;
	Matrix matrix;
	protected float baseWidth;
	protected float baseHeight;
	protected float scaledWidth;
	protected float scaledHeight;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float minScale = 1.0f;
	float maxScale = 3.0f;
	int viewWidth;
	int viewHeight;
	private boolean fitWidth=false;
	LoadCallback loadCallback = new ImageLoadCallback(this);

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A drawable with no positive intrinsic width, such as a ColorDrawable reporting -1, counts as
	 * an error.
	 */
	final void setDrawableOrError(Drawable drawable) {
		if (drawable == null) {
			setBackgroundResource(R.drawable.main_errorpic);
		} else if (drawable.getIntrinsicWidth() <= 0) {
			setBackgroundResource(R.drawable.main_errorpic);
		} else {
			setBackgroundDrawable(drawable);
			fitImage();
		}
	}

	/**
	 * Resets zoom and fits the image inside the screen size, keeping its aspect ratio. With a
	 * 1080x1920 screen and a 540x540 image, scale is min(2, 3.56) = 2, the image becomes
	 * 1080x1080, hDiff is 0 and vDiff is 420, so it is centred vertically, and baseWidth and
	 * baseHeight record that 1080x1080 size.
	 */
	public void fitImage() {
		if (!hasSize) return;
		currentScale = 1.0f;
		matrix.reset();
		viewWidth = AppUtils.getScreenWidth(getContext());
		viewHeight = AppUtils.getScreenHeight(getContext());
		Drawable drawable = getDrawable();
		int w = 0, h = 0;
		if (drawable instanceof BitmapDrawable) {
			w = ((BitmapDrawable) drawable).getBitmap().getWidth();
			h = ((BitmapDrawable) drawable).getBitmap().getHeight();
		} else {
			w = drawable.getIntrinsicWidth();
			h = drawable.getIntrinsicHeight();
		}
		// A zero dimension would divide by zero in the scale, so the matrix is left reset.
		if (w == 0 || h == 0) { return; }
		float scale = Math.min((float) viewWidth / w, (float) viewHeight / h);
		matrix.setScale(scale, scale);
		float vDiff = viewHeight - h * scale;
		float hDiff = viewWidth - w * scale;
		vDiff /= 2;
		hDiff /= 2;
		matrix.postTranslate(hDiff, vDiff);
		baseWidth = viewWidth - hDiff * 2;
		baseHeight = viewHeight - vDiff * 2;
		scaledWidth = baseWidth;
		scaledHeight = baseHeight;
		setImageMatrix(matrix);
	}

	public void loadImage(String url, boolean isThumb) {
		if (AppUtils.isBlank(url)) {
			setDrawableOrError(null);
			return;
		}
		String rawUrl = url;
		url = url.trim();
		if (getVisibility() != View.VISIBLE) setVisibility(View.VISIBLE);

		SoftReference soft = (SoftReference) AppConfig.Cache.get(url);
		// A cleared soft reference counts as a miss, and its entry is dropped.
		if (soft != null && soft.get() != null) {
			setDrawableOrError((Drawable) soft.get());
			AppUtils.logDebug("GET", rawUrl);
			return;
		} else {
			AppConfig.Cache.remove(url);
		}

		if (url.startsWith("file:///")) {
			String prefixFile = "file://";
			String path = url.substring(prefixFile.length());
			Drawable drawable = Drawable.createFromPath(path);
			setDrawableOrError(drawable);
			// A failed decode stores an empty reference, which the lookup above treats as a miss
			// next time.
			AppConfig.Cache.put(url, new SoftReference<Drawable>(drawable));
		} else if (url.startsWith("content://")) {
			InputStream is = null;
			try {
				is = this.getContext().getContentResolver().openInputStream(Uri.parse(url));
				// A null stream leaves the view unchanged.
				if (is != null) {
					Drawable drawable = Drawable.createFromStream(is, null);
					if (drawable != null) {
						setDrawableOrError(drawable);
						AppConfig.Cache.put(url, new SoftReference<Drawable>(drawable));
					} else {
						setDrawableOrError(null);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				setDrawableOrError(null);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			Resources res = this.getContext().getResources();
			// The error picture is shown as a placeholder before the load is handed to
			// ImageFileUtil.
			setDrawableOrError(res.getDrawable(R.drawable.main_errorpic));
			ImageFileUtil.loadDrawable(getContext(), url, loadCallback);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fitWidth && (getDrawable() != null)) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Height follows the drawable's aspect ratio at the given width: a width of 1080 with
			// a 400x300 image gives 810.
			int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
