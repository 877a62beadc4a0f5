/* Stand-in for the Umeng social SDK (not served): something a share can carry. */
package com.umeng.socialize.media;

public abstract class UMediaObject {

    private String targetUrl;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
