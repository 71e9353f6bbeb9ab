/*
 * Dials exactly as CallClickListener does, inherited unchanged under another name.
 */
package cn.rentafen.kuaixiyi.view;

//拨打商家电话，同CallClickListener
class ShopCallListener extends CallClickListener {

	ShopCallListener(OrderStateInfoActivity activity) {
		super(activity);
	}
}
