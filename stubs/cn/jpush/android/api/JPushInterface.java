// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), written for this project from its callers.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Nothing is sent: the alias or tags are checked and the result goes to the callback, posted on the
 * main looper. Codes: 0 success (a null alias/tag set leaves it as it was, an empty one clears it);
 * 6003 alias not valid (only letters, digits and _); 6004 alias longer than 40 characters;
 * 6005 a tag not valid (same rule); 6006 a tag longer than 40 characters. (6002, a temporary
 * failure worth trying again later, is never produced here.)
 */
public class JPushInterface {
	private static final int MAX_LENGTH = 40;

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		report(callback, alias == null ? 0 : check(alias, 6003, 6004), alias, null);
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		int code = 0;
		if (tags != null) {
			for (String tag : tags) {
				code = tag == null || tag.length() == 0 ? 6005 : check(tag, 6005, 6006);
				if (code != 0) {
					break;
				}
			}
		}
		report(callback, code, null, tags);
	}

	private static int check(String name, int invalid, int tooLong) {
		if (name.length() > MAX_LENGTH) {
			return tooLong;
		}
		return name.matches("[A-Za-z0-9_]*") ? 0 : invalid;
	}

	private static void report(final TagAliasCallback callback, final int code, final String alias, final Set<String> tags) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(code, alias, tags);
				}
			});
		}
	}
}
