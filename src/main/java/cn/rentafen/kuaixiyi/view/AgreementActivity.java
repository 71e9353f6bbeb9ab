/*
 * Title-less screen that shows the text of the agreement.txt asset and closes with a slide
 * animation when the close view is tapped.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.ask.StreamUtil;

public class AgreementActivity extends Activity implements View.OnClickListener {
	private View closeView;
	private TextView agreementText;

	/**
	 * The bytes become text with the platform default charset. If reading fails, the stack trace
	 * is printed and the text view is set to an empty string.
	 */
	private void loadAgreement() {
		closeView = findViewById(R.id.close_view);
		agreementText = (TextView) findViewById(R.id.agreement_text);
		String s = "";
		try {
			s = new String(StreamUtil.readStream(getResources().getAssets()
					.open("agreement.txt")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		agreementText.setText(s);
	}

	private void bindListeners() {
		closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_view:
			finish();
			overridePendingTransition(R.anim.slide_left_out_from_activity,
					R.anim.slide_right_out_from_activity);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_agreement);
		loadAgreement();
		// loadAgreement is the method that finds closeView, so it must run before bindListeners.
		bindListeners();
	}
}
