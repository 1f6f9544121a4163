// Stand-in for the Tencent LiteAV live player's config.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean enableMessage;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
