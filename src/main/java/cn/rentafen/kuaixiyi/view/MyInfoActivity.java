/*
 * Shows the signed-in user's profile and lets the user change the avatar and the nickname.
 * initViews reads the user id from the "config" preferences, binds the views and fetches the
 * profile through loadUserInfo, and clicks then arrive in onClick. An avatar change runs as a
 * chain of activity results keyed by request code: the camera (1) or the gallery (2) leads to
 * cropImage, and the crop result (3) is posted by uploadAvatar. The nickname row switches between
 * viewing and editing by reading its own button text, and a confirmed name is sent as a GET
 * request.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.config.AppConfig;
import cn.rentafen.kuaixiyi.myview.AppTitle;
import cn.rentafen.kuaixiyi.myview.AvatarPickDialog;
import cn.rentafen.kuaixiyi.myview.HomeViewBottom;
import cn.rentafen.kuaixiyi.util.AppManager;
import cn.rentafen.kuaixiyi.util.BitmapCache;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MyInfoActivity extends Activity implements View.OnClickListener {
	ImageLoader imageLoader;
	NetworkImageView avatarView;
	LinearLayout avatarLayout;
	TextView nickNameView;
	private TextView userIdView;
	/**
	 * Handed to AvatarPickDialog when the photo row is tapped; MyInfoHandler is given this
	 * activity.
	 */
	private Handler avatarHandler = new MyInfoHandler(this);
	private HomeViewBottom bottomBar;
	private AppTitle titleBar;
	TextView editNameButton;
	/**
	 * Shared between cropImage and onActivityResult: it names the file the crop writes and that
	 * request code 3 uploads, and the camera branch points it at the temp photo.
	 */
	private File cropFile;
	EditText nameEdit;
	private SharedPreferences preferences;

	private String userId;

	String photoPath;

	private void uploadAvatar(Uri uri) {
		try {
			DialogUtil.showProgress(MyInfoActivity.this, "正在上传图片");
			FinalHttp fHttp = new FinalHttp();
			fHttp.configCharset("UTF-8");
			AjaxParams uploadParams = new AjaxParams();
			// The stream is opened here, before the request is posted, so a missing or unreadable
			// uri throws into the catch below, which closes the progress dialog just shown.
			uploadParams.put("filename", getContentResolver().openInputStream(uri), "img.png");
			// userId comes from preferences and is empty if none was stored, which leaves the
			// parameter blank.
			String url = AppConfig.BASE_URL + "file/updateImageByUser.do?userId=" + userId;
			fHttp.post(url, uploadParams, new SubmitCallback(this));

		} catch (Exception e) {
			DialogUtil.dismissProgress();
			Log.e("Exception", e.getMessage(), e);
		}
	}

	/**
	 * crop image
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		Intent cIntent = new Intent("com.android.camera.action.CROP");
		cIntent.setDataAndType(uri, "image/*");
		cIntent.putExtra("crop", "true");
		cIntent.putExtra("aspectX", 1);
		cIntent.putExtra("aspectY", 1);
		cIntent.putExtra("outputX", 250);
		cIntent.putExtra("outputY", 250);
		// Only the immediate parent folder is created, with mkdir; the crop activity is asked to
		// write a 250x250, 1:1 JPEG to this path.
		cropFile = new File(Environment.getExternalStorageDirectory(), "kuaixiyiShop/my_shop_photo.jpg");
		File sdcardfFile = cropFile.getParentFile();
		if (!sdcardfFile.exists()) {
			sdcardfFile.mkdir();
		}
		Uri utUri = Uri.fromFile(cropFile);
		cIntent.putExtra("output", utUri);
		cIntent.putExtra("outputFormat", "JPEG");
		cIntent.putExtra("noFaceDetection", true);
		cIntent.putExtra("return-data", true);
		// Request code 3 routes the result to the upload branch of onActivityResult.
		startActivityForResult(cIntent, 3);
	}

	private void initViews() {
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Must be read before loadUserInfo below, which puts it in the request URL; an absent key
		// gives an empty string.
		userId = preferences.getString("userid", "");
		titleBar = (AppTitle) findViewById(R.id.my_info_title);
		titleBar.setTitleText("个人资料");
		titleBar.bindActivity(this);
		avatarView = (NetworkImageView) findViewById(R.id.my_info_avatar);
		nickNameView = (TextView) findViewById(R.id.my_info_nick_name);
		userIdView = (TextView) findViewById(R.id.my_info_id_number);
		avatarLayout = (LinearLayout) findViewById(R.id.my_info_alter_photo);
		bottomBar = (HomeViewBottom) findViewById(R.id.my_info_bottom);
		editNameButton = (TextView) findViewById(R.id.myinfo_edit_name_button);
		nameEdit = (EditText) findViewById(R.id.myinfo_nick_name_edit);
		bottomBar.setFocus(false);
		userIdView.setText(userId);
		// The loader pairs a fresh Volley queue with a BitmapCache and is kept in a field for
		// network image loads.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		BitmapCache cache = new BitmapCache();
		imageLoader = new ImageLoader(mRequestQueue, cache);

		loadUserInfo();
		bindListeners();
	}

	private void bindListeners() {
		avatarLayout.setOnClickListener(this);
		editNameButton.setOnClickListener(this);
	}

	final void loadUserInfo() {
		DialogUtil.showProgress(MyInfoActivity.this, "正在获取信息");

		FinalHttp fHttp = new FinalHttp();
		String requestUrl = AppConfig.BASE_URL + "user/getUserInfo.do?userId=" + userId;
		fHttp.get(requestUrl, new ProfileCallback(this));

	}

	/** determines whether the SD card work */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/** get photo method given one by album */
	public void pickFromGallery() {
		Intent iIntent = new Intent(Intent.ACTION_PICK);
		iIntent.setType("image/*");
		// Request code 2 sends the picked image's uri on to cropImage.
		startActivityForResult(iIntent, 2);
	}

	/** select the take photo mode */
	public void takePhoto() {
		Intent tIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (isSdCardMounted()) {
			// With storage mounted, the camera writes its full image to temp_photo.jpg, the same
			// file request code 1 later reads; otherwise no output path is given.
			tIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg")));
		}
		startActivityForResult(tIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: a null intent, as when nothing is picked, ends the chain without
		// cropping.
		if (requestCode == 2) {
			if (data != null) {
				Uri uri = data.getData();
				cropImage(uri);
			}
		} else if (requestCode == 3) {
			try {
				uploadAvatar(Uri.fromFile(cropFile));
				cropFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// The camera branch runs only on RESULT_OK and crops the file named at capture time;
			// without mounted storage it only shows a toast.
			if (isSdCardMounted()) {
				cropFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
				cropImage(Uri.fromFile(cropFile));
				cropFile.delete();
			} else {
				Toast.makeText(MyInfoActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();

			break;

		case R.id.my_info_alter_photo: // upload picture
			AvatarPickDialog avatarPickDialog = new AvatarPickDialog(this, R.style.dialog, avatarHandler);
			avatarPickDialog.show();
			break;

		case R.id.myinfo_edit_name_button: // alter nick name
			// The button's own text holds the mode: "修改" (edit) swaps the label to "确认" (confirm)
			// and replaces the name text with a prefilled EditText.
			if (editNameButton.getText().toString().equals("修改")) {
				editNameButton.setText("确认");
				editNameButton.setBackgroundResource(R.drawable.dialog_text_selector);
				nameEdit.setText("" + nickNameView.getText());
				nickNameView.setVisibility(View.GONE);
				nameEdit.setVisibility(View.VISIBLE);
			} else if (editNameButton.getText().toString().equals("确认")) {
				// Empty names and names containing an ASCII space are rejected with a toast, and
				// no request is sent.
				if (nameEdit.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "名称不能为空！", Toast.LENGTH_LONG).show();
				} else if (nameEdit.getText().toString().contains(" ")) {
					Toast.makeText(getApplicationContext(), "名字输入不正确", Toast.LENGTH_LONG).show();
				} else {
					// Uri.encode percent-encodes the name so that reserved characters stay inside
					// the parameter; for example "a&b" is sent as "a%26b" and does not split the
					// query.
					String url = AppConfig.BASE_URL + "user//updateName.do?userId=" + preferences.getString("userid", "")
							+ "&nick_name=" + Uri.encode(nameEdit.getText().toString());
					FinalHttp fHttp = new FinalHttp();
					fHttp.get(url, new ModifyNicknameCallback(MyInfoActivity.this));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(MyInfoActivity.this);
		setContentView(R.layout.f_order_info_my);
		// Runs after setContentView because every findViewById in initViews needs the inflated
		// layout.
		initViews();
	}
}
