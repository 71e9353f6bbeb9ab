package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

/**
 * The bar under an order: an info text, a part with the pay view and the notify (remind) button,
 * and an OK button (confirm, receive, evaluate), hidden until asked for.
 */
public class OrderBottomView extends LinearLayout {
	private final TextView infoView;
	private final View notifyLayout;
	private final TextView payView;
	private final Button notifyButton;
	private final Button okButton;

	public OrderBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.order_bottom_view, this);
		infoView = (TextView) findViewById(R.id.order_bottom_info);
		notifyLayout = findViewById(R.id.order_bottom_layout);
		payView = (TextView) findViewById(R.id.order_bottom_pay);
		notifyButton = (Button) findViewById(R.id.order_bottom_notify);
		okButton = (Button) findViewById(R.id.order_bottom_ok);
	}

	public Button getOKBtn() {
		return okButton;
	}

	public Button getNotifyBtn() {
		return notifyButton;
	}

	public TextView getPayView() {
		return payView;
	}

	/** Hides (true) or shows (false) the part holding the pay view and the notify button. */
	public void setLayoutGone(boolean gone) {
		notifyLayout.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	/** Shows the notify part with its info text and button text; clickable as for setButtonState. */
	public void setNotifyState(boolean clickable, String info, String buttonText) {
		setVisibility(View.VISIBLE);
		setLayoutGone(false);
		okButton.setVisibility(View.GONE);
		notifyButton.setVisibility(View.VISIBLE);
		setButtonState(clickable, info, buttonText);
	}

	/** Sets the notify button's texts and whether it takes clicks (its timer makes it clickable again). */
	public void setButtonState(boolean clickable, String info, String buttonText) {
		infoView.setText(info);
		notifyButton.setText(buttonText);
		notifyButton.setClickable(clickable);
	}

	/** Shows (or hides) the OK button with its text, and the info text beside it. */
	public void setBottomInfo(boolean showOk, String info, String okText) {
		infoView.setText(info);
		okButton.setText(okText);
		okButton.setVisibility(showOk ? View.VISIBLE : View.GONE);
	}
}
