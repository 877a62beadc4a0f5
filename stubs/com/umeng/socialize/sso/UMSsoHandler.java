/* Stand-in for the Umeng social SDK (not served): a platform's handler. Signing in to a
 * platform is not rebuilt: a share goes out through Android's own share intent.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public abstract SHARE_MEDIA getTargetPlatform();

    public void addToSocialSDK() {
        SocializeConfig.putSsoHandler(this);
    }

    public void share(Activity activity, String title, String text, String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, targetUrl == null ? text : text + " " + targetUrl);
        activity.startActivity(Intent.createChooser(intent, getTargetPlatform().toString()));
    }
}
