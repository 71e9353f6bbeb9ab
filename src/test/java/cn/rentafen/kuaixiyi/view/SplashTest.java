/*
 * Checks that the splash screen starts the guide screen and finishes itself. It must do so both
 * normally and when the server is stopped, so that the version check fails.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;

public class SplashTest extends AppTestBase {
	private static void opensGuide() throws Exception {
		SplachActivity splash = start(SplachActivity.class, null);
		assertEquals(GuideActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstRunOpensGuide() throws Exception {
		opensGuide();
	}

	@Test
	public void failedVersionCheckStillGoesOn() throws Exception {
		server.stop();
		opensGuide();
	}
}
