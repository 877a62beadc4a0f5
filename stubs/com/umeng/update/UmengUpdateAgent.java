/*
 * Stand-in for the Umeng update SDK (not served; there is no update server here). update() answers
 * on the main thread: 2 when only Wi-Fi is allowed and the device is not on Wi-Fi, 0 with an
 * UpdateResponse when the version set with setLatestVersion is newer than the installed one,
 * else 1.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static boolean updateOnlyWifi = true;
    private static UmengUpdateListener updateListener;
    private static String latestVersion;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** Makes the next check skip the user's ignored version; no version is ever ignored here. */
    public static void forceUpdate(Context context) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** The newest version the update service offers; null for none. */
    public static void setLatestVersion(String version) {
        latestVersion = version;
    }

    /**
     * Never reports a timeout (status 3 in Umeng), as no request is made; the answer always comes
     * later on the main thread.
     */
    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        final int status;
        final UpdateResponse response;
        if (updateOnlyWifi && !onWifi(context)) {
            status = 2;
            response = null;
        } else if (latestVersion != null && compareVersions(latestVersion, installedVersion(context)) > 0) {
            status = 0;
            response = new UpdateResponse(latestVersion);
        } else {
            status = 1;
            response = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
            }
        });
    }

    /**
     * Shows only the version and a button that just closes the dialog, unlike Umeng's dialog,
     * which offers to download the update.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + response.version)
                .setPositiveButton("确定", null)
                .show();
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Compares dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
