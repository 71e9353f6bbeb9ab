package cn.rentafen.kuaixiyi.view;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits an address of the confirm-order screen: hands AddAddressActivity's edit path (isNotify) the
 * extras it reads, taken from the row's JSON ("address": id, addr, addr_detail, uname, tel); the
 * province, city and district are those of the area data that "addr" names.
 */
public class EditManagedAddress extends AddAddressActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
		try {
			JSONObject item = new JSONObject(i.getStringExtra("address"));
			String addr = item.optString("addr");
			loadAreaData();
			for (String p : provinces) {
				for (String c : cityMap.get(p)) {
					for (String d : districtMap.get(c)) {
						if (addr.contains(p) && addr.contains(c) && addr.contains(d)) {
							i.putExtra("province", p);
							i.putExtra("city", c);
							i.putExtra("area", d);
						}
					}
				}
			}
			i.putExtra("isNotify", true);
			i.putExtra("name", item.optString("uname"));
			i.putExtra("address", addr);
			i.putExtra("detail", item.optString("addr_detail"));
			i.putExtra("dzId", item.optString("id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
	}
}
