/*
 * Shows a popup notice centred over a parent view and closes it when a countdown ends. The
 * constructor inflates count_dialog and builds the timer once. setMessage fills the text, and
 * show() displays the popup and restarts the countdown.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * A notice shown over a view that closes itself once its time has run out.
 */
public class CountDownDialog {

    private final View parent;
    private final PopupWindow popupWindow;
    private final TextView tips;
    private final CountDownTimer timer;

    public CountDownDialog(Activity activity, View parent, long millisInFuture, long countDownInterval) {
        this.parent = parent;
        View content = LayoutInflater.from(activity).inflate(R.layout.count_dialog, null);
        tips = (TextView) content.findViewById(R.id.tv_countdialog_tips);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ticks do nothing, so only millisInFuture decides how long the popup stays.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                popupWindow.dismiss();
            }
        };
    }

    public void setMessage(String message) {
        tips.setText(message);
    }

    public void show() {
        // The parent must already be attached to a window, because the popup uses its window
        // token. Cancelling before start resets a running countdown: a second show 2 seconds into
        // a 5-second timer keeps the popup up for a full 5 more.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        timer.cancel();
        timer.start();
    }
}
