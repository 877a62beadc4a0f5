/*
 * Phone and bitmap helpers with no shared state.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

public class Utils {

    /** Side, in pixels, of the square thumbnails. */
    private static final int THUMB_SIZE = 200;
    private static final float CORNER_RADIUS = 12f;

    /**
     * Calls the given number.
     */
    public static void call(Context context, String phone) {
        // ACTION_CALL dials at once without a dialer screen and needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application, start the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Scales the bitmap to a square thumbnail.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        // The aspect ratio is not kept, so a 400x300 bitmap becomes 200x200; filtering smooths the
        // scaling.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * Copies the bitmap with rounded corners.
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        // The output has the source's size and an alpha channel, so the cut corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Draws the rounded shape first, and SRC_IN then keeps source pixels only where that shape
        // was drawn.
        canvas.drawRoundRect(new RectF(rect), CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
