package cn.rentafen.kuaixiyi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;

import cn.rentafen.kuaixiyi.AppTestBase;
import cn.rentafen.kuaixiyi.R;

public class RechargeTest extends AppTestBase {
	private static boolean selected(RecharCenterActivity a, int i) {
		return a.amountAdapter.getView(i, null, null).isSelected();
	}

	private static int background(RecharCenterActivity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void amountPaymentAndTips() throws Exception {
		RecharCenterActivity a = start(RecharCenterActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.amount_grid);
		grid.performItemClick(null, 2, 2);
		assertEquals("200", a.amountInput.getText().toString());
		assertTrue(selected(a, 2));
		assertFalse(selected(a, 0));
		a.amountInput.performClick();
		assertFalse(selected(a, 2));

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
		assertEquals(0, tips.getChildCount());
	}
}
