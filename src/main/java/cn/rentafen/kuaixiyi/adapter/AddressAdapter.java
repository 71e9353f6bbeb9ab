/*
 * Turns a list of Address beans into address_list_item rows, filling the name, a
 * province-city-district line and the detail text. One click listener from the caller is shared by
 * every row's delete button, and the button's tag tells that listener which row was tapped. Rows
 * are always handed back with the button hidden, so showing it is left to other code.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.Address;

import java.util.List;

/**
 * The address manager's rows: name, area, detail, and the delete button that a swipe shows (its tag
 * is the row's position).
 */
public class AddressAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held by reference, not copied, so the caller's later edits appear after
	 * notifyDataSetChanged.
	 */
	private final List<Address> addresses;
	private final View.OnClickListener deleteListener;

	public AddressAdapter(Context context, List<Address> addresses, View.OnClickListener deleteListener) {
		this.context = context;
		this.addresses = addresses;
		this.deleteListener = deleteListener;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false);
		}
		Address address = addresses.get(position);
		((TextView) convertView.findViewById(R.id.address_item_name)).setText(address.getUsername());
		((TextView) convertView.findViewById(R.id.address_item_area)).setText(address.getProvinceName()
				+ "  " + address.getCityName() + "  " + address.getDistrictName());
		((TextView) convertView.findViewById(R.id.address_item_detail)).setText(address.getDzContent());
		Button delete = (Button) convertView.findViewById(R.id.address_item_delete);
		// Reset on every bind because convertView may be a recycled row whose button an earlier
		// swipe left visible.
		delete.setVisibility(View.GONE);
		// Rebound each time so a recycled button reports its new row; a view moved from row 5 to
		// row 2 now carries 2.
		delete.setTag(position);
		delete.setOnClickListener(deleteListener);
		return convertView;
	}
}
