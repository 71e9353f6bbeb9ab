/*
 * Compound row view that inflates its own layout into itself and offers setters for the icon, the
 * label and the order-count text of that layout.
 */
package cn.rentafen.kuaixiyi.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;

// 个人中心的一行菜单：图标、文字、订单数
public class CenterItem extends LinearLayout {
	private ImageView picView;
	private TextView textView;
	private TextView orderText;

	public CenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true the inflated views become children of this LinearLayout, so the
		// findViewById calls below find them; those calls must come after this line.
		LayoutInflater.from(context).inflate(R.layout.center_item, this, true);
		picView = (ImageView) findViewById(R.id.center_item_pic);
		textView = (TextView) findViewById(R.id.center_item_text);
		orderText = (TextView) findViewById(R.id.center_item_order);
	}

	public void setPic(int resId) {
		picView.setImageResource(resId);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setOrderText(String text) {
		orderText.setText(text);
	}
}
