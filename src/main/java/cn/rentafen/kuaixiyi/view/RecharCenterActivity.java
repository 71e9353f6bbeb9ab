/*
 * Recharge screen. A grid offers six fixed amounts, text fields take a custom amount and a remark,
 * and two buttons switch between two payment choices. One click handler serves all these views:
 * clicking either text field clears the grid selection, and a toggle row expands or collapses a
 * list of three inflated tip rows. Grid taps go to RechargeItemClickListener.
 */
package cn.rentafen.kuaixiyi.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.adapter.AmountAdapter;
import cn.rentafen.kuaixiyi.myview.AppTitle;

public class RecharCenterActivity extends Activity implements View.OnClickListener{
private AppTitle titleBar;
private GridView amountGrid;
private Button firstPayButton;
private Button secondPayButton;
private LinearLayout extraLayout;
private RelativeLayout toggleLayout;
EditText amountInput;
private  EditText remarkInput;
AmountAdapter amountAdapter;
/**
 * Amounts shown in the grid, in this order; the array is passed to AmountAdapter.
 */
int[] amounts = {50,100,200,300,500,1000};
/**
 * Records whether the tip list is open. Only the toggle branch reads and flips it.
 */
private boolean expanded = false;
@Override
public void onClick(View v) {
	switch (v.getId()) {
	// Both text fields share this branch. Clicking either one removes the grid highlight, so a
	// typed amount and a grid choice are not shown as selected at the same time.
	case R.id.input_amount:
	case R.id.remark:
		clearSelection();
		break;
	// The two payment buttons behave like a radio pair, but only their backgrounds change; no
	// choice is stored in a field.
	case R.id.first_pay:
		firstPayButton.setBackgroundResource(R.drawable.kw_checked);
		secondPayButton.setBackgroundResource(R.drawable.xy_icon);
		break;
	case R.id.second_pay:
		firstPayButton.setBackgroundResource(R.drawable.xy_icon);
		secondPayButton.setBackgroundResource(R.drawable.kw_checked);
		break;
	case R.id.toggle_layout:
		if(!expanded) {
			extraLayout.setVisibility(View.VISIBLE);
			toggleLayout.setBackgroundResource(R.drawable.right_ic);
			expanded = true;
			// Each expansion adds exactly three rows, and collapsing removes all child views, so
			// repeated toggling never stacks rows.
			for(int i=0;i<3;i++){
				RelativeLayout textLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.default_tip_layout, null);
				Log.i("jdoe", "");
				extraLayout.addView(textLayout);
			}
			
		}
		else {
			expanded = false;
			toggleLayout.setBackgroundResource(R.drawable.down_ic);
			extraLayout.removeAllViews();
			extraLayout.setVisibility(View.GONE);
		}
	default:
		break;
	}
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.recharge_center_layout);
	titleBar = (AppTitle)this.findViewById(R.id.app_title);
	amountGrid = (GridView)this.findViewById(R.id.amount_grid);
	firstPayButton = (Button)this.findViewById(R.id.first_pay);
	secondPayButton = (Button)this.findViewById(R.id.second_pay);
	extraLayout = (LinearLayout)this.findViewById(R.id.default_tip_list);
	toggleLayout = (RelativeLayout)this.findViewById(R.id.toggle_layout);
	amountInput = (EditText)this.findViewById(R.id.input_amount);
	remarkInput = (EditText)this.findViewById(R.id.remark);
	titleBar.setTitle("");
	titleBar.setBackListener(this);
	amountAdapter = new AmountAdapter(this, amounts);
	amountGrid.setAdapter(amountAdapter);
	firstPayButton.setOnClickListener(this);
	secondPayButton.setOnClickListener(this);
	toggleLayout.setOnClickListener(this);
	amountInput.setOnClickListener(this);
	remarkInput.setOnClickListener(this);
	amountGrid.setOnItemClickListener(new RechargeItemClickListener(this));
}
/**
 * Sets the adapter's selected position to -1 and redraws the grid, which clears the highlighted
 * amount.
 */
private void clearSelection() {
	amountAdapter.setSelectedPosition(-1);
	amountAdapter.notifyDataSetChanged();
}
}
