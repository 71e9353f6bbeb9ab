package cn.rentafen.kuaixiyi.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, one per array element, shown by toString().
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
