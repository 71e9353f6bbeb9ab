/*
 * Tests the shop list against the StubServer's shops from a stored location: the rows it loads, a
 * further page when the list reaches its end, a reload on the refresh broadcast, and the two ways
 * out to details and the map.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class BusinessListActivityTest extends AppTestBase {
	private BusinessListActivity list;

	/**
	 * Null while the shop is not among the visible rows, which lets waitFor poll for it.
	 */
	private View row(String shop) {
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			if (shadowOf(list.listView.getChildAt(i)).innerText().startsWith(shop)) {
				return list.listView.getChildAt(i);
			}
		}
		return null;
	}

	private String text(String shop) {
		return shadowOf(row(shop)).innerText();
	}

	/**
	 * Scrolls in 100 px steps until no further scroll is possible: 1 goes down, -1 goes up.
	 */
	private void scroll(int direction) {
		while (list.listView.canScrollList(direction)) {
			list.listView.scrollListBy(direction * 100);
		}
	}

	@Test
	public void listsNearbyShopsAndMoreAtTheEnd() throws Exception {
		prefs().edit().putString("longitude", "120.129211").putString("latitude", "30.331505").commit();
		list = start(BusinessListActivity.class, null);
		waitFor(() -> row("小象干洗") != null);
		assertEquals("洁净洗衣店 杭州市西湖区文三路88号 472m", text("洁净洗衣店"));
		assertEquals("小象干洗 杭州市西湖区学院路16号 1.0km", text("小象干洗"));
		// The loading dialog must be gone once rows show.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		scroll(1);
		// Reporting an idle scroll at the list's end asks for the next page, raising the count
		// from 4 to 5.
		list.onScrollStateChanged(list.listView, OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.shopAdapter.getCount() == 5);
		scroll(1);
		assertEquals("远方洗护中心 杭州市拱墅区康桥路8号 6.7km", text("远方洗护中心"));
		list.sendBroadcast(new Intent("action.refreshShop"));
		// The refresh broadcast reloads from the first page, back to 4 shops.
		waitFor(() -> list.shopAdapter.getCount() == 4);

		scroll(-1);
		View row = row("小象干洗");
		list.listView.performItemClick(row, list.listView.getPositionForView(row), 0);
		BusinessDetailsActivity details = start(BusinessDetailsActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("小象干洗", ((TextView) details.findViewById(R.id.business_name)).getText().toString());
		list.findViewById(R.id.title_right).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// Opening the map also finishes the list.
		assertTrue(list.isFinishing());
	}
}
