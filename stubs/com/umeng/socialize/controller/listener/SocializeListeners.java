/* Stand-in for the Umeng social SDK (not served): the listeners of a share. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode is 200 for a share that was sent. */
        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
