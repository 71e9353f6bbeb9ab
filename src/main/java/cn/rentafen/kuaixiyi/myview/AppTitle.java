package cn.rentafen.kuaixiyi.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

/** The title bar: a back icon that finishes the bound activity, a centred title, a right-hand text. */
public class AppTitle extends RelativeLayout implements View.OnClickListener {
	private final TextView titleView;
	private final TextView rightView;
	private Activity activity;

	public AppTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.app_title_view, this);
		setBackgroundResource(R.color.blue_title);
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		titleView = (TextView) findViewById(R.id.title_center);
		rightView = (TextView) findViewById(R.id.title_right);
		findViewById(R.id.title_left).setOnClickListener(this);
	}

	/** A bar of its minimum height, whatever its children ask for. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setTitle(String title) {
		setTitleText(title);
	}

	public void bindActivity(Activity activity) {
		this.activity = activity;
	}

	public void setBackListener(Activity activity) {
		bindActivity(activity);
	}

	public void setActivity(Activity activity) {
		bindActivity(activity);
	}

	public void setRightText(String text) {
		rightView.setText(text);
	}

	public void setRightTextSize(int size) {
		rightView.setTextSize(size);
	}

	/** The right-hand TextView; callers give it their own click listener and id. */
	public TextView getText() {
		return rightView;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			activity.finish();
		}
	}
}
