/*
 * Tests the shop details screen and the screens opened from it, always reaching a shop the way a
 * user does: through the shop list, after storing a location. order taps the order button and
 * settles what must happen from the JVM's clock, so the tests pass at any time of day. collected
 * reads the collection state straight from the server with get(), independent of the screen.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.time.LocalTime;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class BusinessDetailsActivityTest extends AppTestBase {

	/** Opens the shop from the list, as the user does. */
	private BusinessDetailsActivity details(String shop) throws Exception {
		// A location is stored so the list can compute distances before it loads.
		prefs().edit().putString("longitude", "120.129211").putString("latitude", "30.331505").commit();
		BusinessListActivity list = start(BusinessListActivity.class, null);
		// rows() joins every visible row, so this waits until the shop has appeared.
		waitFor(() -> rows(list.listView).contains(shop));
		View row = list.listView.getChildAt(0);
		// Takes the first row whose text starts with the shop's name.
		for (int i = 1; !shadowOf(row).innerText().startsWith(shop); i++) {
			row = list.listView.getChildAt(i);
		}
		list.listView.performItemClick(row, list.listView.getPositionForView(row), 0);
		return start(BusinessDetailsActivity.class, shadowOf(list).getNextStartedActivity());
	}

	/** The screen's visible rows, "|" after each. */
	private static String rows(ViewGroup list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			String text = shadowOf(list.getChildAt(i)).innerText();
			b.append(text.isEmpty() ? "" : text + "|");
		}
		return b.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view and starts the screen it opens. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		// Asserts that the tap opens exactly this type before starting it.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Taps "order" (shop hours by the server's clock, the same as this JVM's); refusal null: the order screen opens. */
	private Intent order(BusinessDetailsActivity d, String open, String close, String refusal) throws Exception {
		// Hours are half-open: with 08:00 and 21:00, 21:00 itself is closed. With 00:00 to 00:01,
		// nearly every time falls outside, so the refusal becomes the closed toast.
		LocalTime now = LocalTime.now();
		if (now.isBefore(LocalTime.parse(open)) || !now.isBefore(LocalTime.parse(close))) {
			waitFor(() -> !d.isOpen);
			refusal = "打烊了";
		}
		// Clears earlier toasts so that a null refusal really means no toast was shown.
		ShadowToast.reset();
		d.orderButton.performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
		// The order screen opens exactly when no refusal is expected.
		assertEquals(refusal == null, next != null);
		return next;
	}

	private static String collected() throws Exception {
		// Keeps the one digit after "code" in the body: a body containing "code":"1" gives "1".
		return get("userSC/ifSC.do?userId=1&shopId=13900000001").replaceAll(".*\"code\":\"(\\d)\".*", "$1");
	}

	@Test
	public void showsTheShopCollectsAndOrders() throws Exception {
		login("1");
		BusinessDetailsActivity d = details("洁净洗衣店");
		assertEquals("杭州市西湖区文三路88号", text(d, R.id.business_addr));
		assertEquals("4.5", text(d, R.id.business_rating));
		assertEquals(4.5f, ((RatingBar) d.findViewById(R.id.rating_bar)).getRating(), 0);
		assertTrue(((NetworkImageView) d.findViewById(R.id.left_plate)).getImageURL().endsWith("/ssm/files/shop1.png"));
		// For user 1 the shop starts out collected, so the first tap uncollects.
		waitFor(() -> "取消收藏".equals(text(d, R.id.btn_collect)));
		d.collectButton.performClick();
		waitForToast("已取消收藏");
		assertEquals("点击收藏", text(d, R.id.btn_collect));
		assertEquals("0", collected());
		d.collectButton.performClick();
		waitForToast("收藏成功");
		assertEquals("取消收藏", text(d, R.id.btn_collect));
		assertEquals("1", collected());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent must be the collection refresh.
		assertEquals("action.refreshcollect", sent.get(sent.size() - 1).getAction());

		d.findViewById(R.id.iv_call).performClick();
		assertEquals("tel:13900000001", shadowOf(d).getNextStartedActivity().getDataString());
		Intent next = order(d, "08:00", "21:00", null);
		// Extras are checked only when the shop was open and the screen opened.
		if (next != null) {
			assertEquals("洁净洗衣店", next.getStringExtra("shop_name"));
			assertEquals("杭州市西湖区文三路88号", next.getStringExtra("shop_address"));
		}
	}

	@Test
	public void refusesOrdersWhenClosedOrOutOfRange() throws Exception {
		// Within its hours the first shop must open the order screen; outside them it must refuse
		// as closed.
		order(details("夜猫洗衣坊"), "00:00", "00:01", null);
		BusinessDetailsActivity d = details("小象干洗");
		// A gray order button marks a shop beyond its delivery range.
		assertEquals(R.drawable.shape_rect_gray, shadowOf(d.orderButton.getBackground()).getCreatedFromResId());
		order(d, "08:00", "21:00", "已超出商家送衣的范围");
	}

	@Test
	public void collectingAsksToLogInFirst() throws Exception {
		// No login() here, so no user id is stored.
		BusinessDetailsActivity d = details("洁净洗衣店");
		d.collectButton.performClick();
		assertEquals("请登录后收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// The label must stay as it was, since nothing was collected.
		assertEquals("点击收藏", text(d, R.id.btn_collect));
	}

	@Test
	public void priceListByKind() throws Exception {
		ShowShopDetailActivity s = open(details("洁净洗衣店"), R.id.ll_discount, ShowShopDetailActivity.class);
		assertEquals("价目表", text(s, R.id.title_center));
		// At first only the two kind headers show; tapping the first one expands its prices.
		waitFor(() -> "洗衣|洗鞋|".equals(rows(s.priceList)));
		s.priceList.performItemClick(s.priceList.getChildAt(0), 0, 0);
		waitFor(() -> "洗衣|衬衫 ￥8|西裤 ￥10|羽绒服 ￥30|洗鞋|".equals(rows(s.priceList)));
	}

	@Test
	public void commentsActivityAndNoComments() throws Exception {
		BusinessDetailsActivity d = details("洁净洗衣店");
		ShowShopDetailActivity s = open(d, R.id.ll_single_wash, ShowShopDetailActivity.class);
		assertEquals("评价", text(s, R.id.title_center));
		waitFor(() -> rows(s.commentView).equals("小明 2016-04-20 10:12:00 洗得很干净，送衣也很及时|阿杰 2016-04-18 18:30:00 价格实惠|"));
		assertEquals(5f, ((RatingBar) s.commentView.getChildAt(0).findViewById(R.id.comment_stars)).getRating(), 0);
		ShowShopDetailActivity offer = open(d, R.id.ll_total_wash, ShowShopDetailActivity.class);
		assertEquals("活动", text(offer, R.id.title_center));
		assertEquals(View.VISIBLE, offer.activityText.getVisibility());

		// A shop without comments shows the message text and hides the comment list.
		ShowShopDetailActivity none = open(details("夜猫洗衣坊"), R.id.ll_single_wash, ShowShopDetailActivity.class);
		waitFor(() -> none.activityText.getVisibility() == View.VISIBLE);
		assertEquals("此商家还没有人评价~", none.activityText.getText().toString());
		assertEquals(View.GONE, none.commentView.getVisibility());
	}

	@Test
	public void picturesInAGridAndFullScreen() throws Exception {
		ShopPicShowList pics = open(details("洁净洗衣店"), R.id.left_plate, ShopPicShowList.class);
		// The grid shows three pictures; the second must carry its own image URL.
		waitFor(() -> pics.picGrid.getChildCount() == 3);
		View second = pics.picGrid.getChildAt(1);
		assertTrue(((NetworkImageView) second).getImageURL().endsWith("/ssm/files/pic1.png"));
		pics.picGrid.performItemClick(second, 1, 1);
		Intent next = shadowOf(pics).getNextStartedActivity();
		ImageShow show = start(ImageShow.class, next);
		// The full-screen view must open on the tapped picture.
		View shown = ((AdapterView<?>) show.findViewById(R.id.viewflow2)).getSelectedView();
		assertTrue(((NetworkImageView) shown).getImageURL().endsWith("/ssm/files/pic1.png"));
		shown.performClick();
		// Runs the work posted by the tap, which finishes the screen.
		advance(0);
		assertTrue(show.isFinishing());
	}
}
