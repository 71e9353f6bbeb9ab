/*
 * Binds ShopComment entries from a raw List to comment_item rows, casting one item per bind. Each
 * row gets a nickname, a RatingBar value, a date and the comment text.
 */
package cn.rentafen.kuaixiyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.rentafen.kuaixiyi.R;
import cn.rentafen.kuaixiyi.entity.ShopComment;

import java.util.List;

// 商家评论：昵称、星级、日期、内容
public class CommentAdapter extends BaseAdapter {
	private final Context context;
	private final List comments;

	public CommentAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
		}
		// Every element must be a ShopComment, or this cast throws ClassCastException.
		ShopComment comment = (ShopComment) comments.get(position);
		((TextView) convertView.findViewById(R.id.comment_nick_name)).setText(comment.getNickName());
		((RatingBar) convertView.findViewById(R.id.comment_stars)).setRating((float) comment.getStarLevel());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(comment.getPlDate());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getPlContent());
		return convertView;
	}
}
