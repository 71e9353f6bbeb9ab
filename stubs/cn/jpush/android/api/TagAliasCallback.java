// Stand-in for the JPush SDK's alias/tags callback (cn.jpush.android.api.TagAliasCallback), written for this project from its callers.
package cn.jpush.android.api;

import java.util.Set;

/** The result of JPushInterface.setAlias / setTags; codes in JPushInterface. */
public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
