/*
 * Tests the collect screen for user "1": its one collected shop, with a distance from the stored
 * location, opens the details with the extras that screen reads, and uncollecting there empties
 * the list.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class CollectTest extends AppTestBase {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void collectedShopOpensDetailsAndUncollectRefreshes() throws Exception {
		login("1");
		prefs().edit().putString("longitude", "120.129211").putString("latitude", "30.331505").commit();
		CollectActivity a = start(CollectActivity.class, new Intent());
		waitFor(() -> a.listView.getChildCount() == 1);
		View row = a.listView.getChildAt(0);
		assertEquals("洁净洗衣店", text(row, R.id.collect_item_name));
		assertEquals("472米", text(row, R.id.collect_item_dist));

		a.listView.performItemClick(row, 0, 0);
		Intent details = waitForStarted(a);
		assertEquals(BusinessDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("collect", details.getStringExtra("collect"));
		assertEquals("13900000001", details.getStringExtra("tel"));
		assertEquals("472", details.getStringExtra("dist"));
		// The shop's range arrives as an int extra, apart from the text distance.
		assertEquals(3000, details.getIntExtra("distance", 0));

		BusinessDetailsActivity d = start(BusinessDetailsActivity.class, details);
		waitFor(() -> d.collectButton.getText().toString().equals("取消收藏"));
		d.collectButton.performClick();
		waitForToast("暂无收藏");
		// The collect screen is still open and must reload to no rows.
		waitFor(() -> a.listView.getChildCount() == 0);
	}
}
