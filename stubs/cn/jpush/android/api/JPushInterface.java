// Stand-in for the JPush SDK's JPushInterface: no push server here, so the alias and tags are kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    /**
     * Unlike the SDK, nothing reports the result back for sequence.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void addTags(Context context, int sequence, Set<String> add) {
        tags.addAll(add);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /** The alias now set, or null (for tests). */
    public static String getAlias() {
        return alias;
    }

    /** The tags now set (for tests). */
    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
