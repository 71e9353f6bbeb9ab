/*
 * Drives the address screens through the StubServer's data for user "1", which holds two
 * addresses. open waits until the list shows the expected number of rows, and row reads a row's
 * three texts. drag sends a four-event touch gesture, and save returns the title bar's save text.
 * The tests list, add, edit and delete an address, checking both the screens and what the list
 * shows after reloading.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.MyApplication;
import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.widget.WheelView;

public class AddressManagerTest extends AppTestBase {
	/**
	 * Expected row texts as row() joins them: name, region, detail.
	 */
	private static final String HOME = "小明|浙江省  杭州市  西湖区|文三路100号";
	private static final String WORK = "小明|浙江省  杭州市  拱墅区|莫干山路200号";

	/**
	 * Waits for an exact row count, so it can also confirm a reload after an add or a delete.
	 */
	private static AddressManager open(int rows) throws Exception {
		login("1");
		final AddressManager m = start(AddressManager.class, new Intent());
		waitFor(() -> m.listView.getChildCount() == rows);
		return m;
	}

	private static String row(AddressManager m, int i) {
		// Each row's first child is the group whose first three children are the text views.
		ViewGroup texts = (ViewGroup) ((ViewGroup) m.listView.getChildAt(i)).getChildAt(0);
		String s = "";
		for (int k = 0; k < 3; k++) {
			s += (k > 0 ? "|" : "") + ((TextView) texts.getChildAt(k)).getText();
		}
		return s;
	}

	/**
	 * DOWN at the start, MOVE halfway, MOVE at the end, UP at the end: f is 0, 0.5, 1, 1.
	 */
	private static void drag(View v, float x, float y, float dx, float dy) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int k = 0; k < 4; k++) {
			float f = Math.min(k, 2) / 2f;
			// Events are one second apart, so the gesture is slow and little fling velocity is
			// added.
			v.dispatchTouchEvent(MotionEvent.obtain(0, k * 1000, actions[k], x + dx * f, y + dy * f, 0));
		}
	}

	private static TextView save(AddAddressActivity a) {
		return ((AppTitle) a.findViewById(R.id.title_bar)).getText();
	}

	@Test
	public void listsAddresses() throws Exception {
		AddressManager m = open(2);
		assertEquals(HOME, row(m, 0));
		assertEquals(WORK, row(m, 1));
	}

	@Test
	public void addsAddressRefusingEachEmptyField() throws Exception {
		AddressManager m = open(2);
		m.findViewById(R.id.anb_layout).performClick();
		AddAddressActivity a = start(AddAddressActivity.class, waitForStarted(m));
		// Each save with one field still empty must refuse with that field's toast, in the order
		// name, region, detail.
		save(a).performClick();
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		a.nameEdit.setText("小刚");
		save(a).performClick();
		assertEquals("请添加地址", ShadowToast.getTextOfLatestToast());
		a.addressText.performClick();
		assertEquals(View.VISIBLE, a.addressLayout.getVisibility());
		// Lets messages posted while the region picker opens run before its wheels are touched.
		advance(100);
		WheelView province = (WheelView) a.findViewById(R.id.province);
		// Moves the province wheel through its touch path, while the two wheels below use
		// setCurrentItem; each change rewrites addressText.
		drag(province, province.getWidth() / 2f, province.getHeight() / 2f, 0, -province.getHeight() / 7f - 5);
		((WheelView) a.findViewById(R.id.city)).setCurrentItem(1);
		((WheelView) a.findViewById(R.id.district)).setCurrentItem(1);
		assertEquals("江苏省  苏州市  吴中区", a.addressText.getText().toString());
		save(a).performClick();
		assertEquals("请添加详细地址", ShadowToast.getTextOfLatestToast());
		a.detailEdit.setText("金鸡湖路1号");
		save(a).performClick();
		waitForToast("添加成功地址成功");
		assertTrue(a.isFinishing());
		// The manager opened first is still alive and must reload to three rows.
		waitFor(() -> m.listView.getChildCount() == 3);
		assertEquals("小刚|江苏省  苏州市  吴中区|金鸡湖路1号", row(m, 2));
	}

	@Test
	public void editsAddress() throws Exception {
		AddressManager m = open(2);
		// Opens the second row, so the form arrives filled with its values.
		m.listView.performItemClick(m.listView.getChildAt(1), 1, 1);
		AddAddressActivity a = start(AddAddressActivity.class, waitForStarted(m));
		assertEquals("小明", a.nameEdit.getText().toString());
		assertEquals("浙江省  杭州市  拱墅区", a.addressText.getText().toString());
		((WheelView) a.findViewById(R.id.district)).setCurrentItem(0);
		// Changing only the district rewrites the region text at once.
		assertEquals("浙江省  杭州市  西湖区", a.addressText.getText().toString());
		a.detailEdit.setText("莫干山路300号");
		save(a).performClick();
		waitForToast("修改地址成功");
		waitFor(() -> row(m, 1).endsWith("300号"));
		assertEquals(WORK.replace("拱墅", "西湖").replace("200", "300"), row(m, 1));
	}

	@Test
	public void deletesSwipedRowAndTellsConfirmScreen() throws Exception {
		MyApplication.shopId = "13900000001";
		login("1");
		// The order screen shows the addresses too; it must drop the deleted one after the delete.
		CopyOfOrderInfoActivity1 order = start(CopyOfOrderInfoActivity1.class, new Intent());
		waitFor(() -> order.addressContainer.getChildCount() == 2);
		AddressManager m = open(2);
		View row = m.listView.getChildAt(0);
		View delete = row.findViewById(R.id.address_item_delete);
		float y = row.getTop() + row.getHeight() / 2f;
		// Swiping left from near the row's right edge shows the delete button, and swiping right
		// from the left edge hides it again.
		drag(m.listView, row.getWidth() - 10, y, -200, 0);
		assertEquals(View.VISIBLE, delete.getVisibility());
		drag(m.listView, 10, y, 200, 0);
		assertEquals(View.GONE, delete.getVisibility());
		drag(m.listView, row.getWidth() - 10, y, -200, 0);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The swipes must not count as a row tap that opens the editor.
		assertNull(shadowOf(m).getNextStartedActivity());
		delete.performClick();
		waitForToast("删除成功");
		waitFor(() -> m.listView.getChildCount() == 1 && order.addressContainer.getChildCount() == 1);
		assertEquals(WORK, row(m, 0));
		// A fresh manager also lists one row, so the delete reached the server.
		assertEquals(WORK, row(open(1), 0));
	}
}
