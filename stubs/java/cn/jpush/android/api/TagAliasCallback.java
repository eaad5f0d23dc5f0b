// Stand-in for JPush (cn.jpush.android.api): told how setting an alias went.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int errorCode, String alias, Set<String> tags);
}
