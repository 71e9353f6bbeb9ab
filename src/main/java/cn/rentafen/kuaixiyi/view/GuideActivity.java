/*
 * Runs a two-page intro pager with a row of dot indicators. initPager inflates the two page
 * layouts into the adapter's list and registers this activity for page changes. initIndicators
 * then takes one ImageView per page from the dots layout, and onPageSelected moves the selection
 * between them. The dots need pages to be filled, so initPager must run before initIndicators,
 * which onCreate does.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private List pages; // 存放页面数据
	// 底部小点
	private ImageView[] indicators;
	// 记录当前选中位置
	private int currentPage;

	private void initPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList();
		View v1 = inflater.inflate(R.layout.page_1, null);
		View v2 = inflater.inflate(R.layout.page_2, null);
		pages.add(v1);
		pages.add(v2);
		pagerAdapter = new GuidePagerAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void initIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.background_points_layout);
		// The dots layout must hold at least as many ImageView children as there are pages, or the
		// cast or the array fill fails.
		indicators = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			// An enabled dot means not selected; the current page's dot is the one disabled.
			indicators[i].setEnabled(true);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	/**
	 * Moves the selected indicator dot to the given page.
	 *
	 * @param position
	 *            下标
	 */
	private void selectPage(int position) {
		// Out-of-range positions and the page that is already current are ignored, so the dots
		// never change on a repeated call.
		if (position < 0 || position > pages.size() - 1
				|| currentPage == position) {
			return;
		}
		indicators[position].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = position;

	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		initPager();
		initIndicators();
	}

}
