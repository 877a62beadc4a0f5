/*
 * Stand-in for the Umeng social SDK (not served): a shared image, from a bitmap or an address. The
 * intents that send a share here carry text only, so the image itself is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends UMediaObject {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }
}
