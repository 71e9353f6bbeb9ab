/*
 * Two-tab bottom bar whose tab colours and tap behaviour both depend on the homeFocused flag set
 * by setFocus. A tap on the tab that is already marked does nothing. A tap on the other tab starts
 * that screen, and going home brings an existing home screen forward rather than stacking a new
 * one.
 */
package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.view.HomeActivity;
import cn.rentafen.kuaixiyi.view.MyCenterActivity;

/**
 * The bottom bar with the tabs home and "mine". setFocus(true) marks home, setFocus(false) marks
 * mine; a tap on the unmarked tab opens its screen.
 */
public class HomeViewBottom extends LinearLayout implements View.OnClickListener {

	private static final int MARKED = 0xFFFB8C00;
	private static final int UNMARKED = 0xFF888888;

	private TextView homeTab;
	private TextView mineTab;
	/**
	 * Defaults to false. So before any setFocus call, a tap on home opens HomeActivity and a tap
	 * on mine does nothing.
	 */
	private boolean homeFocused;

	public HomeViewBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_view_bottom, this, true);
		homeTab = (TextView) findViewById(R.id.home_bottom_home);
		mineTab = (TextView) findViewById(R.id.home_bottom_mine);
		homeTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

	public void setFocus(boolean home) {
		homeFocused = home;
		homeTab.setTextColor(home ? MARKED : UNMARKED);
		mineTab.setTextColor(home ? UNMARKED : MARKED);
	}

	@Override
	public void onClick(View v) {
		if (v == homeTab && !homeFocused) {
			Intent intent = new Intent(getContext(), HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and finishes the
			// activities above it, instead of creating another instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getContext().startActivity(intent);
		} else if (v == mineTab && homeFocused) {
			getContext().startActivity(new Intent(getContext(), MyCenterActivity.class));
		}
	}
}
