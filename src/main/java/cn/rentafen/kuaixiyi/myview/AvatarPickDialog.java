/*
 * Dialog with three buttons that reports the chosen avatar source to the caller's Handler as an
 * empty message and then closes itself.
 */
package cn.rentafen.kuaixiyi.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.rentafen.kuaixiyi.R;

// 选择头像：拍照(1)、相册(2)、取消
public class AvatarPickDialog extends Dialog implements View.OnClickListener {
	/**
	 * Must be non-null, since onClick sends to it without a check.
	 */
	private final Handler handler;

	public AvatarPickDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar_pick_dialog);
		findViewById(R.id.avatar_take_photo).setOnClickListener(this);
		findViewById(R.id.avatar_pick_gallery).setOnClickListener(this);
		findViewById(R.id.avatar_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel sends nothing. Every button, cancel included, reaches the dismiss below, after
		// any message has been queued.
		if (id == R.id.avatar_take_photo) {
			handler.sendEmptyMessage(1);
		} else if (id == R.id.avatar_pick_gallery) {
			handler.sendEmptyMessage(2);
		}
		dismiss();
	}
}
