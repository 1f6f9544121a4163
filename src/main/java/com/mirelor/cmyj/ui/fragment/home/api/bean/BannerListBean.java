package com.mirelor.cmyj.ui.fragment.home.api.bean;

import java.util.List;

/**
 * 首页轮播
 */
public class BannerListBean {
    /**
     * This stays null when the reply has no content key, so check it before iterating.
     */
    private List<Banner> content;

    public List<Banner> getContent() {
        return content;
    }

    /**
     * A picture or title on the home tab; a tap opens what type names (as the pop-up ads' types),
     * with typeId (a zone or live room; live: the room is live, not a replay) or url (a web page).
     */
    public static class Banner {
        /**
         * Banner is also the base of ViceBannerResponse, HeadTitleResponse and ImageListResponse,
         * so a field added here appears in all three.
         */
        private int id;
        private String title;
        private String picUrl;
        private String type;
        private long typeId;
        private String url;
        /**
         * This is false when the key is missing, the same as a replay.
         */
        private boolean live;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getType() {
            return type;
        }

        public long getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isLive() {
            return live;
        }
    }
}
