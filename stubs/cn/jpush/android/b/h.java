// Stand-in for the JPush SDK's alias/tags callback (cn.jpush.android.b.h), written for this project from its callers.
package cn.jpush.android.b;

import java.util.Set;

/** The result of JPushInterface.setAlias / setTags; codes in JPushInterface. */
public interface h {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
