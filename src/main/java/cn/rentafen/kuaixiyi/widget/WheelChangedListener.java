package cn.rentafen.kuaixiyi.widget;

/**
 * Told when a WheelView's current item changes, by a scroll or by setCurrentItem.
 */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
