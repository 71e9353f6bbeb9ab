/*
 * Loads a shop's comments for its detail screen. handleShopComments closes the dialog and, on a
 * "ret" of "0", turns each element of "data" into a ShopComment appended to activity.commentList.
 * It then sets a new CommentAdapter on commentView, or, when the list is empty, hides the list and
 * shows a no-reviews text instead.
 */
package cn.rentafen.kuaixiyi.view;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.rentafen.kuaixiyi.adapter.CommentAdapter;
import cn.rentafen.kuaixiyi.entity.ShopComment;
import cn.rentafen.kuaixiyi.util.DialogUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 商家评论列表
class ShopCommentCallback extends AjaxCallBack {
	final ShowShopDetailActivity activity;

	ShopCommentCallback(ShowShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleShopComments((String) t);
	}

	public void handleShopComments(String strResp) {
		super.onSuccess(strResp);
		DialogUtil.dismiss();
		try {
			JSONObject object = new JSONObject(strResp);
			if (object != null) {
				if (object.getString("ret").equals("0")) {
					JSONArray array = object.getJSONArray("data");
					// Each element must have nick_name, starLevel, plDate and plContent. A missing
					// key throws JSONException, which ends the loop with earlier comments already
					// added and no adapter set.
					for (int i = 0; i < array.length(); i++) {
						ShopComment comment = new ShopComment();
						comment.setNickName(array.getJSONObject(i).getString("nick_name"));
						comment.setStarLevel(array.getJSONObject(i).getDouble("starLevel"));
						comment.setPlDate(array.getJSONObject(i).getString("plDate"));
						comment.setPlContent(array.getJSONObject(i).getString("plContent"));
						activity.commentList.add(comment);
					}
					Log.i("ShopDetail", "size=" + activity.commentList.size());
					// The size checked is that of the whole commentList, so entries already in it
					// before this response count too.
					if (activity.commentList.size() > 0) {
						activity.commentAdapter = new CommentAdapter(activity,
								activity.commentList);
						activity.commentView.setAdapter(activity.commentAdapter);
					} else {
						activity.commentView.setVisibility(View.GONE);
						activity.activityText.setVisibility(View.VISIBLE);
						activity.activityText.setText("此商家还没有人评价~");
					}
				} else {
					Toast.makeText(activity, "稍后在试", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		DialogUtil.dismiss();
		super.onFailure(t, errorNo, strMsg);
	}
}
