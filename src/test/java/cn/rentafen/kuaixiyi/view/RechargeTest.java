/*
 * Exercises three controls of the recharge screen. Tapping an amount cell fills the amount field
 * and marks only that cell, and tapping the field clears every mark. The two payment options swap
 * their backgrounds, and the tip toggle shows and hides the tip list, filling and emptying its
 * children.
 */
package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class RechargeTest extends AppTestBase {
	/** Which cells of the laid-out grid draw the marked background, as a string of 0s and 1s. */
	private static String marked(GridView grid) {
		advance(0);
		String s = "";
		for (int i = 0; i < grid.getChildCount(); i++) {
			StateListDrawable bg = (StateListDrawable) grid.getChildAt(i).getBackground();
			// A cell counts as marked when its selector currently draws the drawable at state
			// index 0. For example, tapping cell 4 of the six gives "000010".
			s += bg.getCurrent() == bg.getStateDrawable(0) ? "1" : "0";
		}
		return s;
	}

	private static int background(RecharCenterActivity a, int id) {
		// Reads, through the Robolectric shadow, which resource the view's background was created
		// from, so it can be compared with R.drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void amountPaymentAndTips() throws Exception {
		RecharCenterActivity a = start(RecharCenterActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.amount_grid);
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		assertEquals("500", a.amountInput.getText().toString());
		assertEquals("000010", marked(grid));
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("010000", marked(grid));
		a.amountInput.performClick();
		// Tapping the text field itself clears every cell mark, even though the field keeps the
		// amount last filled in.
		assertEquals("000000", marked(grid));

		a.findViewById(R.id.second_pay).performClick();
		assertEquals(R.drawable.kw_checked, background(a, R.id.second_pay));
		assertEquals(R.drawable.xy_icon, background(a, R.id.first_pay));
		a.findViewById(R.id.first_pay).performClick();
		assertEquals(R.drawable.kw_checked, background(a, R.id.first_pay));

		LinearLayout tips = (LinearLayout) a.findViewById(R.id.default_tip_list);
		a.findViewById(R.id.toggle_layout).performClick();
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(3, tips.getChildCount());
		a.findViewById(R.id.toggle_layout).performClick();
		assertEquals(View.GONE, tips.getVisibility());
		// Hiding the list also removes its children, so each show must rebuild them.
		assertEquals(0, tips.getChildCount());
	}
}
