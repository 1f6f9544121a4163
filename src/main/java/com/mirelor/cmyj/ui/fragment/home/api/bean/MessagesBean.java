package com.mirelor.cmyj.ui.fragment.home.api.bean;

/**
 * 消息
 */
public class MessagesBean {

    /** EventBus event: a message was read (count -1). */
    public static class MessageReadState {
        /**
         * The field is final, so an event cannot change after it is posted.
         */
        private final int count;

        public MessageReadState(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
