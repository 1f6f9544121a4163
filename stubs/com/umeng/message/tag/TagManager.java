// Stand-in for the Umeng push SDK's tag manager: tags are kept in memory.
package com.umeng.message.tag;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean success, Result result);
    }

    public static class Result {
        public String msg;

        Result(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Calls back at once, always with success; Umeng answers after its server replies.
     */
    public void addTags(TCallBack callBack, String... add) {
        Collections.addAll(tags, add);
        if (callBack != null) {
            callBack.onMessage(true, new Result("ok"));
        }
    }

    public void deleteTags(TCallBack callBack, String... remove) {
        for (String tag : remove) {
            tags.remove(tag);
        }
        if (callBack != null) {
            callBack.onMessage(true, new Result("ok"));
        }
    }

    /** The tags now set (for tests). */
    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
