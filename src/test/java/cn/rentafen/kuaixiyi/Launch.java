/*
 * Finds the launcher activity by querying the package manager for a MAIN/LAUNCHER intent in the
 * app's own package, then builds it through its full lifecycle. follow drives each screen's main
 * looper in 100 ms steps until that screen starts another. Every intent it returns becomes the
 * next activity, and the loop ends on the first screen that opens nothing within the time limit.
 * The decor view of that last screen is drawn into a bitmap, and its visible texts are printed.
 */
package cn.rentafen.kuaixiyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.rentafen.kuaixiyi.config.AppConfig;
import server.StubServer;

/**
 * The app's start under Robolectric (the host): starts the server stand-in, launches the manifest's launcher
 * activity, follows the screens it opens until one stays, prints its texts and writes target/screen.png.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		// Port 0 lets the StubServer take any free port, which is then read back for the base URL.
		StubServer server = StubServer.start(0, "stubs/server/data.json");
		AppConfig.setBaseUrl("http://127.0.0.1:" + server.getPort() + "/ssm/");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first matching activity is taken if several declare the launcher category.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		// Ends when follow returns null, so the screen left in activity is the one that stayed.
		for (Intent next = follow(activity); next != null; next = follow(activity)) {
			System.out.println("opened " + next.getComponent().getClassName());
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// The decor view already has its size from setup(), and that size sets the bitmap's size.
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName() + " (target/screen.png)");
		printTexts(screen);
		server.stop();
	}

	/** Lets the screen run for up to 6 s and returns what it opens, if anything. */
	private static Intent follow(Activity activity) throws InterruptedException {
		// Sixty rounds of 100 ms of looper time and 100 ms of real sleep: about 6 s on the
		// looper's clock.
		for (int i = 0; i < 60; i++) {
			// Moves the looper's clock on, so delayed messages such as screen timers run.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			// Real time for HTTP threads to answer before the next round.
			Thread.sleep(100);
		}
		return null;
	}

	private static void printTexts(View view) {
		// A hidden view's whole subtree is skipped, not just its own text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
