/*
 * Pages a fixed list of prebuilt guide Views in a ViewPager, adding the same View objects to the
 * container and removing them as the pager asks. The adapter is also the click listener for the
 * last page's start button. That click stores isFirstIn as false in first_pref, starts
 * HomeActivity and finishes the guide activity.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.view.HomeActivity;

import java.util.List;

/** The guide's pages; the last page's button ends the guide for good and opens the home screen. */
public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

	private List pages;
	private Activity activity;

	public GuidePagerAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		container.addView(page);
		// Only the last position wires the start button; for a three-page list, that is position
		// 2.
		if (position == pages.size() - 1) {
			page.findViewById(R.id.guide_start_button).setOnClickListener(this);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is saved before the activity finishes.
		editor.commit();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
