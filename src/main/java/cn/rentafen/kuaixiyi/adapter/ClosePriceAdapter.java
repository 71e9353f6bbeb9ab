/*
 * Feeds an ExpandableListView from a map of price lists. Each map entry is a group headed by its
 * kind, and each ClosePrice in that entry is a child row showing a name and a price. Group order
 * is the iteration order of the map's key set, rebuilt on every lookup, so only a map with a
 * stable order keeps groups in place. Children are display only and cannot be selected.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.bean.ClosePrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 价目表：每类一组，组内为名称和价格
public class ClosePriceAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final Map<String, List<ClosePrice>> dataMap;

	public ClosePriceAdapter(Context context, Map<String, List<ClosePrice>> dataMap) {
		this.context = context;
		this.dataMap = dataMap;
	}

	@Override
	public int getGroupCount() {
		return dataMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).size();
	}

	@Override
	public List<ClosePrice> getGroup(int groupPosition) {
		// Copies the key set into a list so it can be indexed, and does so on every call; with
		// keys A and B, position 1 returns B's list.
		return dataMap.get(new ArrayList<String>(dataMap.keySet()).get(groupPosition));
	}

	@Override
	public ClosePrice getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, and positions shift if the map changes, so they are not declared
		// stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.price_group_kind)).setText(getGroup(groupPosition).get(0).getKind());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_child_item, parent, false);
		}
		ClosePrice price = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.price_child_name)).setText(price.getName());
		((TextView) convertView.findViewById(R.id.price_child_price)).setText("￥" + price.getPrice());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
