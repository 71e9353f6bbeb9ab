/*
 * Checks the guide pager's two dots, where the dot for the current page is disabled and the other
 * enabled, and what follows the start button. The start button opens HomeActivity and finishes the
 * guide. After that, the splash screen goes straight to HomeActivity, which shows that finishing
 * the guide is remembered.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class GuideTest extends AppTestBase {
	/**
	 * Checks only the first two dots, so it expects exactly two pages.
	 */
	private static void assertDots(ViewGroup dots, boolean first, boolean second) {
		assertEquals(first, dots.getChildAt(0).isEnabled());
		assertEquals(second, dots.getChildAt(1).isEnabled());
	}

	@Test
	public void dotsFollowPageAndLastPageEntersForGood() throws Exception {
		GuideActivity guide = start(GuideActivity.class, null);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.background_points_layout);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		assertDots(dots, false, true);
		pager.setCurrentItem(1);
		assertDots(dots, true, false);
		pager.setCurrentItem(0);
		assertDots(dots, false, true);
		pager.setCurrentItem(1);
		// The start button is tapped while the last page (index 1) is showing.
		guide.findViewById(R.id.guide_start_button).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// A new splash screen now starts HomeActivity instead of the guide and finishes itself.
		SplachActivity splash = start(SplachActivity.class, null);
		assertEquals(HomeActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
