/*
 * Settings menu: onCreate wires nine rows to onClick and hides the price row, and onStart fills in
 * the app version and a customer service number. onClick then opens the matching screen, dials,
 * checks for updates or logs out. The number is picked from the locally stored AppTelsInfo records
 * by matching the city and companyID saved in preferences, and the hotline row dials whatever text
 * onStart last put on screen. Logging out clears the login flags and finishes every activity
 * registered with AppManager, and page timing goes to Umeng analytics between onResume and
 * onPause.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.AppManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;
import com.taltanix.daijia.consumer.kuaituizhangclient.db.AppTelsInfoEntityManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ApiAdapterFactory;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.StringUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
@SuppressLint("CommitPrefEdits")
public class SetUpActivity extends BaseActivity implements
        View.OnClickListener {

    /*** 版本号 */
    private TextView versions_code;
    /*** 客户电话 */
    private TextView service_phone;
    /**
     * Reads the locally stored AppTelsInfo records; it is created in onCreate and queried again on
     * every onStart.
     */
    private AppTelsInfoEntityManager appTelsInfoEntityManager;
    private AppTelsInfo appTelsInfo;
    /**
     * Starts empty and is replaced by the result of findAll on each onStart.
     */
    private List<AppTelsInfo> appTelsInfos = new ArrayList<AppTelsInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_fragment);
        appTelsInfoEntityManager = new AppTelsInfoEntityManager(this);
        findViewById(R.id.share_friends).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.driving_agreement).setOnClickListener(this);
        findViewById(R.id.service_hotline).setOnClickListener(this);
        findViewById(R.id.two_dimension_code).setOnClickListener(this);
        findViewById(R.id.service_price).setOnClickListener(this);
        findViewById(R.id.new_versions).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        versions_code = (TextView) findViewById(R.id.versions_code);
        service_phone = (TextView) findViewById(R.id.service_phone);
        // 隐藏资费标准
        findViewById(R.id.service_price).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on the UI thread, so this Runnable executes at once; doing it in onStart
        // refreshes the version and number each time the screen becomes visible again, for example
        // after returning from another screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                versions_code.setText(getVersionName());
                SharedPreferences shared = getMyPreferences();
                // Defaults when never saved: 0 for companyID, an empty string for city and false
                // for login.
                Long companyID = shared.getLong("companyID", 0);
                String customerCity = shared.getString("city", "");
                boolean isLogin = shared.getBoolean("login", false);
                appTelsInfos = appTelsInfoEntityManager.findAll();
                Log.d("datadata", "companyId---" + companyID + "city----" + customerCity);
                // When not logged in the lookup is skipped and service_phone keeps the text it
                // already had.
                if (isLogin) {
                    String tel = "";
                    // 依次按公司、城市主号码、城市其他号码、主号码查找客服电话
                    if (StringUtils.isBlank(tel)) {
                        // First pass: the first record whose city and companyID both match and
                        // whose tel is non-null. Example: for city X and company 7 with records
                        // (X, 5, main) and (X, 7, not main), the second record is picked.
                        for (int i = 0; i < appTelsInfos.size(); i++) {
                            appTelsInfo = appTelsInfos.get(i);
                            if (appTelsInfo.city.equals(customerCity) && companyID.equals(appTelsInfo.companyID) && appTelsInfo.tel != null) {
                                tel = appTelsInfo.tel;
                                break;
                            }
                        }
                        if (StringUtils.isBlank(tel)) {
                            // Reached only if the first pass found nothing: it takes the first
                            // record for the customer's city that is flagged isMain.
                            for (int i = 0; i < appTelsInfos.size(); i++) {
                                appTelsInfo = appTelsInfos.get(i);
                                if (appTelsInfo.city.equals(customerCity) && appTelsInfo.isMain && appTelsInfo.tel != null) {
                                    tel = appTelsInfo.tel;
                                    break;
                                }
                            }
                        }
                        if (StringUtils.isBlank(tel)) {
                            // Then any non-main record for the same city, so a city that has only
                            // secondary numbers still yields one.
                            for (int i = 0; i < appTelsInfos.size(); i++) {
                                appTelsInfo = appTelsInfos.get(i);
                                if (appTelsInfo.city.equals(customerCity) && !appTelsInfo.isMain && appTelsInfo.tel != null) {
                                    tel = appTelsInfo.tel;
                                    break;
                                }
                            }
                        }
                    } else {
                        appTelsInfo = appTelsInfos.get(0);
                        if (appTelsInfo.tel != null) {
                            tel = appTelsInfo.tel;
                        }
                    }
                    // The last fallback ignores city and company and takes the first main record
                    // in the list; if the example above had no records for city X, a main record
                    // from any city would be used.
                    if (StringUtils.isBlank(tel)) {
                        for (int i = 0; i < appTelsInfos.size(); i++) {
                            appTelsInfo = appTelsInfos.get(i);
                            if (appTelsInfo.isMain && appTelsInfo.tel != null) {
                                tel = appTelsInfo.tel;
                                break;
                            }
                        }
                    }

                    // If every pass fails, tel is still empty and the view is cleared.
                    service_phone.setText(tel);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_friends:
                Intent shareIntent = new Intent(this,
                        RecommendFriendsActivity.class);
                startActivity(shareIntent);
                break;
            case R.id.feedback:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.about_us:
                Intent aboutIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.driving_agreement:
                Intent daijiaAgreementIntent = new Intent(this,
                        DaijiaAgreementActivity.class);
                startActivity(daijiaAgreementIntent);
                break;
            case R.id.service_hotline:
                // Dials the number currently shown, so it depends on onStart having filled
                // service_phone; when not logged in, that is whatever the layout or an earlier
                // visit left there.
                Utils.call(this, service_phone.getText().toString());
                break;
            case R.id.two_dimension_code:
                Intent intent = new Intent();
                intent.setClass(this, TwoDimensionCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.service_price:
                Intent servicePriceIntent = new Intent();
                servicePriceIntent.setClass(this, ServicePriceActivity.class);
                startActivity(servicePriceIntent);
                break;
            case R.id.new_versions:
                // Allows the update check over mobile data as well as Wi-Fi; the listener is set
                // before update is called so that the result reaches it.
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.forceUpdate(this);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

                    @Override
                    public void onUpdateReturned(int updateStatus,
                                                 UpdateResponse updateInfo) {
                        switch (updateStatus) {
                            case 0: // has update
                                UmengUpdateAgent.showUpdateDialog(SetUpActivity.this, updateInfo);
                                break;
                            case 1: // has no update
                                Toast.makeText(SetUpActivity.this,
                                        "您使用的是最新版本，不需要更新", Toast.LENGTH_SHORT)
                                        .show();
                                break;
                            // No message is shown for status 2, and statuses above 3 are ignored
                            // as well.
                            case 2: // none wifi
                                break;
                            case 3: // time out
                                Toast.makeText(SetUpActivity.this, "请求超时，请稍后再试",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
                UmengUpdateAgent.update(this);
                break;
            case R.id.exit:
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle("信息提示")
                        .setMessage("确定要退出系统吗?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Logging out clears both login and isAgreed, applies the
                                        // edit through the API adapter, and then closes every
                                        // activity that AppManager tracks, including
                                        // RecommendFriendsActivity, which registers itself there.
                                        SharedPreferences.Editor editor = getPreferencesEditor();
                                        editor.putBoolean("login", false);
                                        editor.putBoolean("isAgreed", false);
                                        ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                                        AppManager.getAppManager().finishAllActivity();
                                    }
                                })
                        .setNeutralButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).create();
                dialog.show();
                break;
        }

    }

    /**
     * 返回
     *
     * @param view
     */
    public void backAction(View view) {
        this.finish();
    }

    /**
     * 方法说明: 获取当前运行程序的版本名称
     *
     * @return
     */
    private String getVersionName() {
        // 包管理者对象
        PackageManager pm = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // 根据当前app的包名获取包的基本信息
            packInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // 获取版本号
        String version = packInfo.versionName;
        return version;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name has to stay paired with the onPageEnd call in onPause so that the
        // analytics page for this screen is both opened and closed.
        MobclickAgent.onPageStart("MainScreen"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
