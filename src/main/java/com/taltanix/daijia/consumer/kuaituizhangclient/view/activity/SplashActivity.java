/*
 * Shows the splash screen while it gathers start-up data, then moves on to the next screen after a
 * fixed delay. onCreate starts a one-shot location request, and init queues a delayed message that
 * the handler turns into a screen switch. The first accepted fix stores the coordinates and starts
 * a reverse geocode. It then calls getAppSetting, which posts the coordinates to the server. That
 * response fills the customer-service phone table and the share and about preferences. The
 * volatile destroyed flag, set in onDestroy, is what the getAppSetting retry paths check so they
 * stop after the screen is gone.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;
import com.taltanix.daijia.consumer.kuaituizhangclient.db.AppTelsInfoEntityManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ApiAdapterFactory;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.IoUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.StringUtils;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The anonymous Handler holds this activity; a pending delayed message keeps it alive until the
 * message fires or the activity is destroyed.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	/**
	 * 3秒后进入系统
	 */
	private static final long SPLASH_DELAY_MILLIS = 3000;

	/**
	 * Message codes that handleMessage maps to the home, guide and agreement screens.
	 */
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	private static final int GO_AGREED = 1002;
	/**
	 * Created at most once by firstLocation and stopped inside its own listener after the first
	 * callback.
	 */
	private LocationClient locationClient;
	/**
	 * Created in onCreate after firstLocation has already started the location client. The
	 * location listener skips reverse geocoding while this is still null.
	 */
	private GeoCoder geoCoder;
	/**
	 * These stay 0.0 until the first accepted fix sets them. getAppSetting is only started from
	 * the listener after both are assigned.
	 */
	private double longitude;
	private double latitude;
	private AppTelsInfoEntityManager appTelsInfoEntityManager;
	/** 启动页已销毁, 不再重新获取设置 */
	private volatile boolean destroyed;
	
	/**
	 * Handler:跳转到不同界面
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			case GO_AGREED:
				goAgreement();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Read from preferences in init; when true, the agreement screen is chosen whatever isAgreed
	 * holds.
	 */
	boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Location starts before init, so the fix and the delayed navigation run independently.
		// Navigation does not wait for the fix or for the settings response.
		firstLocation();
		appTelsInfoEntityManager = new AppTelsInfoEntityManager(this);
		init();

		// 个推 初始化接口
		PushManager.getInstance().initialize(this.getApplicationContext());
		PushManager.getInstance().setHeartbeatInterval(getApplicationContext(), 60);

		// Defaults to true on a fresh install. createShortcut writes false only after it sends the
		// broadcast, so if a shortcut is already found the flag stays true and the check runs
		// again on the next launch.
		boolean isFirst = getMyPreferences().getBoolean("isFirst", true);
		if (isFirst) {
			// 第一次进入
			createShortcut();
		}
		
		if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
		
	}

	/**
	 * 创建快捷方式
	 */
	public void createShortcut() {
		if (!hasShortcut()) {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// 快捷方式的标题
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

			// 指定当前的Activity为快捷方式启动的对象
			ComponentName comp = new ComponentName(this.getPackageName(), this.getPackageName() + "." + 
			this.getLocalClassName());
			
			// The target class name is the package name, a dot, then getLocalClassName(). Here
			// that is the package plus ".view.activity.SplashActivity", so the shortcut reopens
			// this screen.
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
			// 设置快捷方式的Intent
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			// 设置快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.lg_launcher);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			sendBroadcast(shortcut);
			
			// The flag is written only inside the !hasShortcut() branch.
			SharedPreferences.Editor ec = getPreferencesEditor();
			ec.putBoolean("isFirst", false);
			ec.commit();
		}
	}

	/**
	 * Queries the launcher's favorites provider for rows whose title equals the trimmed app name,
	 * and returns true if at least one row matches. A null cursor, as when the provider is absent,
	 * counts as no shortcut.
	 */
	private boolean hasShortcut() {
		boolean isInstallShortcut = false;
		String AUTHORITY = "com.android.launcher.settings";
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		final ContentResolver cr = getContentResolver();
		Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
				new String[] { getString(R.string.app_name).trim() }, null);
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}

	@Override
	protected void onDestroy() {
		// 离开启动页后不再跳转, 也不再回调逆地理编码
		mHandler.removeCallbacksAndMessages(null);
		// Marking destroyed after the handler is cleared lets the retry paths in getAppSetting see
		// that the screen is gone and stop requesting again.
		geoCoder.destroy();
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume are paired with the page end and pause calls in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * Only isFirstIn false with isAgreed true leads to GO_HOME; every other combination queues
	 * GO_AGREED. For example, a fresh install reads false and false, so the agreement screen opens
	 * after 3000 ms.
	 */
	private void init() {
		SharedPreferences sp = getMyPreferences();
		boolean isAgreed = sp.getBoolean("isAgreed", false);
		isFirstIn = sp.getBoolean("isFirstIn", false);
		if (!isFirstIn) {
			if (isAgreed) {
				mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
			} else {
				mHandler.sendEmptyMessageDelayed(GO_AGREED, SPLASH_DELAY_MILLIS);
			}

		} else {
			mHandler.sendEmptyMessageDelayed(GO_AGREED, SPLASH_DELAY_MILLIS);
		}

	}

	/**
	 * 进入主页
	 */
	private void goHome() {
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		// Tells MainActivity it was reached from a fresh start.
		intent.putExtra("isNewRun", true);
		startActivity(intent);
		// Finishing removes the splash screen from the back stack, so Back does not return here.
		finish();
	}

	/**
	 * 进入功能介绍
	 */
	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, InstructionsActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 进入协议书
	 */
	private void goAgreement() {
		Intent intent = new Intent(SplashActivity.this, ServiceAgreementActivity.class);
		startActivity(intent);
		finish();
	}

	private void getAppSetting() {
		// Sends a POST with an empty acKey and the current coordinates as strings. For example,
		// latitude 31.2 becomes "31.2".
		String url = HttpSender.getTargetV3URL("getAppSetting");
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("acKey", ""));
		params.add(new BasicNameValuePair("longitude", "" + longitude));
		params.add(new BasicNameValuePair("latitude", "" + latitude));
		HttpSender.me().httpPost(url, params, new HttpSender.HttpCallback() {

			@Override
			public void onResponse(HttpResponse hr) {
				Log.e("datadata", "getApp----haveResonse");
				// Non-200 statuses are only logged, and unlike onException this branch does not
				// retry.
				if (hr.getStatusLine().getStatusCode() == 200) {
					Log.e("datadata", "1");
					try { // 获取文本数据
						Log.d("datadata", "2");
						String s = IoUtils.readInputStream(hr.getEntity().getContent());
						Log.e("datadata", "" + s);
						JSONObject jo = new JSONObject(s);
						Log.e("datadata", "jo.optInt(code)----" + jo.optInt("code"));
						// Only code 0 is handled; any other code leaves the table and preferences
						// unchanged.
						if (jo.optInt("code") == 0) {
							// 第一次获取客服数据
							JSONObject shareMessage = jo.optJSONObject("data").getJSONObject("share");
							JSONObject aboutMessage = jo.optJSONObject("data").getJSONObject("about");
							JSONArray telsMessage = jo.optJSONObject("data").getJSONArray("tels");
							Log.e("datadata", "4");
							boolean errandFixPrice = jo.optJSONObject("data").optBoolean("errandFixPrice");
							
							
							// Every stored row is deleted before inserting, so the table holds
							// only this response's entries. Entries for which fromJson returns
							// null are skipped.
							appTelsInfoEntityManager.delete().execute();

							if (telsMessage != null && telsMessage.length() > 0) {
								for (int i = 0; i < telsMessage.length(); i++) {

									JSONObject jsonObject = telsMessage.optJSONObject(i);
									AppTelsInfo appTelsInfo = AppTelsInfo.fromJson(jsonObject, getApplicationContext());
									if (appTelsInfo != null) {
										appTelsInfoEntityManager.create(appTelsInfo);
									}
								}
							} else {
								// 没拿到客服数据，稍后重新获取, 直到启动页关闭
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (!isFinishing() && !destroyed) {
									getAppSetting();
								}
							}

							// 关于
							String aboutImage = aboutMessage.optString("image");
							String aboutWeb = aboutMessage.optString("web");
							String aboutTel = aboutMessage.optString("tel");
							// 分享
							String shareContent = shareMessage.optString("content");
							String shareImage = shareMessage.optString("image");
							String shareTitle = shareMessage.optString("title");
							String shareURL = shareMessage.optString("shareURL");
							SharedPreferences.Editor editor = getPreferencesEditor();
							editor.putBoolean("errandFixPrice", errandFixPrice);
							// 关于
							editor.putString("aboutImage", aboutImage);
							editor.putString("aboutWeb", aboutWeb);
							editor.putString("aboutTel", aboutTel);
							// 分享
							editor.putString("shareContent", shareContent);
							editor.putString("shareImage", shareImage);
							editor.putString("shareTitle", shareTitle);
							editor.putString("shareURL", shareURL);
							// carTypes is cleared on every successful settings load.
							editor.putString("carTypes", "");
							ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
						}
					} catch (Exception e) {
						Log.e("datadata", e.toString());
						e.printStackTrace();
					}

				} else {
					Log.e("datadata", hr.getStatusLine().getStatusCode() + "");
				}

			}

			@Override
			public void onException(Exception exc) {
				// A failed request is retried every second while the splash screen is open.
				try {
					// Waits one second before a new request. The request is repeated only while
					// the activity is neither finishing nor destroyed.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.e("datadata", "splashActivity---"+e.toString());
					e.printStackTrace();
				}
				if (!isFinishing() && !destroyed) {
					getAppSetting();
				}
				
			}

		});

	}
	
	private void firstLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			LocationClientOption locationClientOption = new LocationClientOption();
			// Coordinates come back as bd09ll, the same form passed to the reverse geocoder and
			// stored in preferences.
			locationClientOption.setCoorType("bd09ll"); // 设置返回值的坐标类型
			locationClientOption.setOpenGps(true);
			locationClientOption.setIsNeedAddress(false);
			locationClientOption.setNeedDeviceDirect(true);
			locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

			locationClient.setLocOption(locationClientOption);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// Only GPS, network, offline and cached fixes are accepted. Any other result
					// stops the client without a retry, so the coordinates stay 0.0 and
					// getAppSetting is not called from here.
					if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
							|| location.getLocType() == BDLocation.TypeNetWorkLocation
							|| location.getLocType() == BDLocation.TypeOffLineLocation
							|| location.getLocType() == BDLocation.TypeCacheLocation)) {
						double lat = location.getLatitude();
						double lng = location.getLongitude();
						if (geoCoder != null) {
							ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
							reverseGeoCodeOption.location(new LatLng(lat, lng));
							// The reverse geocode runs asynchronously, and its result arrives in
							// onGetReverseGeoCodeResult.
							geoCoder.reverseGeoCode(reverseGeoCodeOption);
						}
						latitude = location.getLatitude();
						longitude = location.getLongitude();

						SharedPreferences.Editor ec = getPreferencesEditor();
						// Stored as floats, so the coordinates keep less precision than the double
						// fields.
						ec.putFloat("lat", (float) location.getLatitude());
						ec.putFloat("lng", (float) location.getLongitude());
						ec.putFloat("accuracy", location.getRadius());
						ec.putFloat("direction", location.getDirection());
						ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(ec);
						// Stopping after the first accepted fix means one settings request chain
						// starts for each start() call.
						locationClient.stop();
						// 获取appsetting
						getAppSetting();

					} else {
						locationClient.stop();
						
					}
				}
			});

		}
		// start() runs whether the client was just built or already existed.
		locationClient.start();
	}
	
	
	/**
	 * Forward geocoding is never requested here, so this callback does nothing.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		 
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// The city is stored on its own key and is not part of the address string.
		ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
		if (addressComponent != null) {
			String addr = "";
			SharedPreferences.Editor ec = getPreferencesEditor();
			String city = addressComponent.city;
			if (StringUtils.isNotBlank(city)) {
				ec.putString("city", city);
			}
			String district = addressComponent.district;
			if (StringUtils.isNotBlank(district)) {
				// Parts are joined with no separator, e.g. district, street and number become
				// one string. With none of them the default message is stored.
				addr = String.format("%s", district);
			}
			String street = addressComponent.street;
			if (StringUtils.isNotBlank(street)) {
				addr = String.format("%s%s", addr, street);
			}
			// For example, an empty district with street "S" and number "7" yields "S7".
			String streetNumber = addressComponent.streetNumber;
			if (StringUtils.isNotBlank(streetNumber)) {
				addr = String.format("%s%s", addr, streetNumber);
			}
			if (StringUtils.isBlank(addr)) {
				addr = "未获取到位置信息";
			}

			// The address is written whenever address details exist, falling back to the default
			// text when all parts are blank.
			ec.putString("address", addr);
			ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(ec);
		}
	}
}
