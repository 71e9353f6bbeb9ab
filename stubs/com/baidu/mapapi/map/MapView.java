// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * The map as a plain view: no tiles, a light ground, a red dot per marker, a blue dot for the
 * user's position, the info window's view as a child at its point. A tap within 24dp of a marker
 * goes to the OnMarkerClickListener, any other tap to the OnMapClickListener; a drag moves the
 * centre when the finger is lifted.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean down;
	private float downX;
	private float downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow w = map.infoWindow;
		if (w != null) {
			Point p = map.getProjection().toScreenLocation(w.position);
			int width = w.view.getMeasuredWidth();
			int y = p.y + w.yOffset;
			w.view.layout(p.x - width / 2, y - w.view.getMeasuredHeight(), p.x - width / 2 + width, y);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEDEBE3);
		float radius = 8 * getResources().getDisplayMetrics().density;
		Projection projection = map.getProjection();
		paint.setColor(0xFFE53935);
		for (Marker m : map.markers) {
			Point p = projection.toScreenLocation(m.position);
			canvas.drawCircle(p.x, p.y, radius, paint);
		}
		MyLocationData my = map.myLocationData;
		if (map.myLocationEnabled && my != null) {
			Point p = projection.toScreenLocation(new LatLng(my.latitude, my.longitude));
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(p.x, p.y, radius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down = true;
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (down && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				Point centre = new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy));
				map.setMapStatus(MapStatusUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(centre)));
			} else {
				tap(event.getX(), event.getY());
			}
			down = false;
		}
		return true;
	}

	private void tap(float x, float y) {
		Projection projection = map.getProjection();
		Marker hit = null;
		double best = 24 * getResources().getDisplayMetrics().density;
		for (Marker m : map.markers) {
			Point p = projection.toScreenLocation(m.position);
			double d = Math.hypot(p.x - x, p.y - y);
			if (d <= best) {
				best = d;
				hit = m;
			}
		}
		if (hit != null) {
			if (map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(hit);
			}
		} else if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
		}
	}
}
