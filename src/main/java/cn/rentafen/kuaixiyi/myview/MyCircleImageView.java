/*
 * Clips the drawing of a Volley NetworkImageView to a circle before the parent class draws the
 * image.
 */
package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** A NetworkImageView drawn as a circle. */
public class MyCircleImageView extends NetworkImageView {
	private final Path path = new Path();

	public MyCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The circle is centred in the view, with a radius of half the shorter side. For example,
		// a 100x80 view gives radius 40 at (50,40), so the ends of the longer side are cut off.
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
