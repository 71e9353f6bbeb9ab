/*
 * Checks that the contact screen's two views start a dial intent and a mail intent, each with its
 * own data string.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class ContactTest extends AppTestBase {
	@Test
	public void callAndMailService() throws Exception {
		ContactActivity a = start(ContactActivity.class, new Intent());
		a.findViewById(R.id.email).performClick();
		Intent call = waitForStarted(a);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4008000000", call.getDataString());
		a.findViewById(R.id.service).performClick();
		Intent mail = waitForStarted(a);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:kefu@example.com", mail.getDataString());
	}
}
