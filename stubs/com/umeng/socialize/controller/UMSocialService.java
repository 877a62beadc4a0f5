/* Stand-in for the Umeng social SDK (not served).
 * openShare lists the configured platforms; picking one whose handler was added sends that
 * platform's content through the handler and reports 200 to the registered listeners, and a
 * platform with no handler reports -101.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /**
     * Keeps a share content for the platform it names. The intents that send a share carry text
     * only, so an image on its own is not kept.
     */
    public void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            platformContents.put(content.getTargetPlatform(), content);
        }
    }

    /** Every registered listener hears how each share ends, until it is unregistered. */
    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    /**
     * forceLogin is ignored, so no sign-in comes before sharing as it does in the Umeng SDK.
     */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(config.getPlatforms());
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postShare(activity, platforms.get(which));
                    }
                })
                .show();
    }

    private void postShare(Activity activity, SHARE_MEDIA platform) {
        for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
            listener.onStart();
        }
        UMSsoHandler handler = SocializeConfig.getSsoHandler(platform);
        int eCode = -101;
        if (handler != null) {
            BaseShareContent content = platformContents.get(platform);
            String text = content != null && content.getShareContent() != null ? content.getShareContent() : shareContent;
            String title = content != null ? content.getTitle() : null;
            String targetUrl = content != null ? content.getTargetUrl() : null;
            handler.share(activity, title, text, targetUrl);
            // 200 is reported once the intent is launched, not when the platform confirms the
            // share as in the Umeng SDK.
            eCode = 200;
        }
        for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
            listener.onComplete(platform, eCode, entity);
        }
    }
}
