package cn.rentafen.kuaixiyi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.config.AppConfig;
import server.StubServer;

/**
 * Shared base of the screen tests: a fresh server stand-in per test (seeded from stubs/server/data.json),
 * the app pointed at it, and ways to wait for its answers on Robolectric's paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0, "stubs/server/data.json");
		online();
	}

	protected void online() {
		AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/ssm/");
	}

	/** Points the app at a loopback port where nothing listens: its requests fail until online(). */
	protected static void offline() throws Exception {
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			AppConfig.setBaseUrl("http://127.0.0.1:" + closed.getLocalPort() + "/ssm/");
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The app remembers its user in the "config" prefs. */
	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	protected static void login(String userId) {
		prefs().edit().putString("userid", userId).commit();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds; answers arrive from HTTP threads. 10 s at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until a toast with this text shows. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the dialog with this title shows, and returns it: not a loading dialog that shows first. */
	protected static AlertDialog dialog(final String title) throws Exception {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the activity starts another one, and returns its intent. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Moves the main looper's clock on (timers, delayed messages). */
	protected static void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The body of a GET to the server stand-in: what it holds. */
	protected static String get(String path) throws Exception {
		try (Scanner in = new Scanner(new URL(AppConfig.baseUrl + path).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** Every text under the view, each followed by "|". */
	protected static String texts(View view) {
		String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			s += texts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}
}
