/*
 * Tests for the profile screen. They cover editing the nickname, with its checks and a reopen to
 * confirm it was saved, and setting an avatar. The avatar comes from the camera or the gallery,
 * passes through the crop step and is uploaded. The test then downloads the image from the server
 * and compares its bytes, and checks that MyCenterActivity shows the same URL. open logs in user
 * "1" and waits until the nickname "小明" is shown.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class MyInfoTest extends AppTestBase {
	private static MyInfoActivity open() throws Exception {
		login("1");
		MyInfoActivity a = start(MyInfoActivity.class, new Intent());
		waitFor(() -> a.nickNameView.getText().toString().equals("小明"));
		return a;
	}

	/**
	 * Types a name and taps the edit button, which acts as the confirm button while editing.
	 */
	private static void rename(MyInfoActivity a, String name) {
		a.nameEdit.setText(name);
		a.editNameButton.performClick();
	}

	@Test
	public void nickname() throws Exception {
		MyInfoActivity a = open();
		// The first tap switches to editing: the button reads "confirm" and the field is filled
		// with the current name.
		a.editNameButton.performClick();
		assertEquals("确认", a.editNameButton.getText().toString());
		assertEquals("小明", a.nameEdit.getText().toString());
		rename(a, "");
		assertEquals("名称不能为空！", ShadowToast.getTextOfLatestToast());
		// A name with a space is refused locally, while "&" is accepted and comes back unchanged
		// when the screen is reopened.
		rename(a, "小 明");
		assertEquals("名字输入不正确", ShadowToast.getTextOfLatestToast());
		rename(a, "大明&小明");
		waitForToast("修改成功");
		assertEquals(View.VISIBLE, a.nickNameView.getVisibility());
		assertEquals("修改", a.editNameButton.getText().toString());
		MyInfoActivity again = start(MyInfoActivity.class, new Intent());
		waitFor(() -> again.nickNameView.getText().toString().equals("大明&小明"));
	}

	/**
	 * Opens the avatar chooser dialog, taps the given option and returns the intent that option
	 * started.
	 */
	private static Intent pick(MyInfoActivity a, int button) throws Exception {
		a.avatarLayout.performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return waitForStarted(a);
	}

	@Test
	public void avatarFromCameraOrGallery() throws Exception {
		// External storage is marked as mounted so the camera option can be offered an output
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyInfoActivity a = open();
		Intent camera = pick(a, R.id.avatar_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A cancelled photo starts nothing. A successful photo with no data starts the crop on the
		// EXTRA_OUTPUT uri.
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivity());
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), waitForStarted(a).getData());

		Intent gallery = pick(a, R.id.avatar_pick_gallery);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = waitForStarted(a);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		// Acts as the crop app by writing the test PNG to the crop's output path. Returning OK
		// then starts the upload.
		byte[] png = Files.readAllBytes(new File("stubs/server/files/pic1.png").toPath());
		Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), png);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		waitForToast("提交成功");
		waitFor(() -> a.avatarView.getImageURL() != null);
		// Downloads the image at the URL the avatar view now shows and checks that its bytes match
		// the uploaded PNG.
		File got = File.createTempFile("avatar", ".png");
		got.deleteOnExit();
		try (InputStream in = new URL(a.avatarView.getImageURL()).openStream()) {
			Files.copy(in, got.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertArrayEquals(png, Files.readAllBytes(got.toPath()));
		MyCenterActivity centre = start(MyCenterActivity.class, new Intent());
		waitFor(() -> a.avatarView.getImageURL().equals(centre.avatarView.getImageURL()));
	}
}
