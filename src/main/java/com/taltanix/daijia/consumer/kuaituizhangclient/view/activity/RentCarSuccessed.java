/*
 * Shows a five-second countdown after a successful rental and closes itself at zero, or earlier on
 * the back key or back action. A Timer ticks on a background thread and signals a Handler created
 * on the main thread, which rewrites the countdown text.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

import java.util.Timer;
import java.util.TimerTask;

public class RentCarSuccessed extends Activity  {

	private Timer timer;
	private TimerTask timeTask;
	private Handler handler;
	private TextView cutDown;
	/**
	 * Seconds left. Each tick decrements before posting, so the first update after one second
	 * shows 4, and the fifth shows 0 as the screen finishes.
	 */
	private int time = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_car_successed);
		cutDown = (TextView) findViewById(R.id.cut_down);
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// 更新倒计时显示
				switch (msg.what) {
				case 0:
					cutDown.setText(time + "秒后自动关闭");
					break;
				default:
					break;
				}
				return false;
			}
		});
		// 定时器
		timer = new Timer();
		timeTask = new TimerTask() {
			@Override
			public void run() {
				--time;
				// The timer thread must not touch views, so it only signals the handler.
				handler.sendEmptyMessage(0);
				if (time == 0) {
					timer.cancel();
					finish();
				}

			}
		};
		timer.schedule(timeTask, 1000, 1000);
	}
	
	
	public void backAction(View v) {
		timer.cancel();
		timeTask.cancel();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			timer.cancel();
			timeTask.cancel();
			finish();
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		// 无论如何销毁都停止计时
		timer.cancel();
		super.onDestroy();
	}
	
	
}
