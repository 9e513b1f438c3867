package com.ixvivik.presence.presentation.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixvivik.presence.R;

/**
 * Draws a square corner marker for shared groups: a right triangle filling the top-right corner,
 * with a tinted share icon drawn over it. Its size is fixed in dp at construction, and the measure
 * specs are ignored. The triangle color depends on isOwner, and setIsOwner triggers a redraw.
 */
public class SharedGroupIndicatorView extends View {


	Drawable drawable;
	int triangleSize;
	int iconPaddingLeft;
	int iconPaddingTop;
	int iconSize;
	boolean isOwner;

	Paint paint = new Paint();
	Path path = new Path();

	public SharedGroupIndicatorView(Context context) {
		super(context);
		init();
	}

	public SharedGroupIndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SharedGroupIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Converts dp to pixels with the screen density. At density 2.0, triangleSize is 64, iconSize
	 * is 28, iconPaddingLeft is 64/2 - 4 = 28 and iconPaddingTop is 8, which puts the icon in the
	 * filled upper-right half.
	 */
	private void init() {
		triangleSize = (int) (32 * getResources().getDisplayMetrics().density);
		iconSize = (int) (14 * getResources().getDisplayMetrics().density);
		iconPaddingLeft = triangleSize/2 - (int) (2 * getResources().getDisplayMetrics().density);
		iconPaddingTop = (int) (4 * getResources().getDisplayMetrics().density);
		drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_share_black_24dp);
		drawable = new ScaleDrawable(drawable,Gravity.CENTER|Gravity.CENTER, iconSize ,iconSize).getDrawable();
		// Mutating before tinting keeps the tint from reaching other users of the same drawable's
		// shared state.
		drawable.mutate();
		DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.share_color));
		// These bounds are in icon-local coordinates; onDraw moves the canvas to the icon's offset
		// before drawing.
		drawable.setBounds(0,0,iconSize,iconSize);
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always exactly triangleSize square, whatever size the parent offers.
		setMeasuredDimension(triangleSize, triangleSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		// Vertices (width,0), (width,triangleSize) and (width-triangleSize,0) form a right
		// triangle whose right angle sits at the top-right corner.
		path.moveTo(width, 0);
		path.lineTo(width, triangleSize);
		path.lineTo(width-triangleSize, 0);
		path.lineTo(width,0);
		path.close();
		paint.setColor(ContextCompat.getColor(getContext(), isOwner ? R.color.sharedGroupIndicatorOwner : R.color.sharedGroupIndicatorNotOwner));
		canvas.drawPath(path, paint);
		canvas.translate(iconPaddingLeft,iconPaddingTop);
		drawable.draw(canvas);
	}
}
