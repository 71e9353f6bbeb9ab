/*
 * Tests the personal centre for user "1" after its nickname has loaded from the server. It checks
 * where each menu entry leads, that logging out needs the confirm dialog, and that an update is
 * downloaded and handed to the installer.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class CenterTest extends AppTestBase {
	private static MyCenterActivity open() throws Exception {
		login("1");
		MyCenterActivity a = start(MyCenterActivity.class, new Intent());
		waitFor(() -> a.nickText.getText().toString().equals("小明"));
		return a;
	}

	@Test
	public void menuOpensScreens() throws Exception {
		MyCenterActivity a = open();
		// The order count shown in the menu comes from the server's data.
		assertEquals("9", ((TextView) a.orderItem.findViewById(R.id.center_item_order)).getText().toString());
		int[] items = { R.id.my_collect, R.id.my_order, R.id.my_address, R.id.my_recharge, R.id.my_coupon,
				R.id.my_feedback, R.id.my_about, R.id.my_service, R.id.my_info };
		// Parallel to items: each tap must start the screen at the same index, and waitForStarted
		// consumes intents one at a time in order.
		Class<?>[] screens = { CollectActivity.class, MyOrderActivity.class, AddressManager.class,
				RecharCenterActivity.class, CouponActivity.class, RetroactionActivity.class, AboutUsActivity.class,
				ContactActivity.class, MyInfoActivity.class };
		for (int i = 0; i < items.length; i++) {
			a.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), waitForStarted(a).getComponent().getClassName());
		}
		a.findViewById(R.id.my_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, waitForStarted(a).getAction());
		a.findViewById(R.id.my_review).performClick();
		assertEquals("market://details?id=cn.rentafen.kuaixiyi", waitForStarted(a).getDataString());

		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void logout() throws Exception {
		MyCenterActivity a = open();
		a.findViewById(R.id.logout_button).performClick();
		dialog("退出").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
		// Logging out stores an empty id rather than removing the key.
		assertEquals("", prefs().getString("userid", null));
		assertTrue(a.isFinishing());
	}

	@Test
	public void updateDownloadedAndInstalled() throws Exception {
		// Mounted storage lets the download be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyCenterActivity a = open();
		a.findViewById(R.id.my_upgrade).performClick();
		dialog("更新提醒").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = waitForStarted(a);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match the StubServer's file in length.
		assertEquals(new File("stubs/server/files/kuaixiyi-1.1.apk").length(),
				new File(install.getData().getPath()).length());
	}
}
