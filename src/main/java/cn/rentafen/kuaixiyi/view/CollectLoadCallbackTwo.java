/*
 * Handles only UI feedback for the collection load: the loading dialog is dismissed on success and
 * on failure, and a toast appears when the reply's code is not "1" or the request fails.
 */
package cn.rentafen.kuaixiyi.view;

import android.widget.Toast;

import cn.rentafen.kuaixiyi.util.DialogUtil;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.http.AjaxCallBack;

// 收藏列表：关闭加载框，没有收藏时提示
class CollectLoadCallbackTwo extends AjaxCallBack {
	final CollectActivity activity;

	CollectLoadCallbackTwo(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		DialogUtil.dismissLoading();
		try {
			// Putting "1" first also treats a missing code, which comes back as null, as having no
			// collections.
			if (!"1".equals(JSON.parseObject((String) t).getString("code"))) {
				Toast.makeText(activity, "暂无收藏", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DialogUtil.dismissLoading();
		Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
	}
}
