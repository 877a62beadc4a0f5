/* Stand-in for the Umeng social SDK (not served): the text and title shared to one platform. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent extends UMediaObject {

    private String shareContent;
    private String title;

    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The intents that send a share carry text only: see UMImage. */
    public void setShareImage(UMImage shareImage) {
    }
}
