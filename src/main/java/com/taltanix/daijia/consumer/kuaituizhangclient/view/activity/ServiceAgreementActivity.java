/*
 * Service agreement screen: tapping agreed saves the user's consent and replaces this screen with
 * MainActivity. The splash opens it on a first run, and a saved isAgreed lets later launches go
 * straight home.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ApiAdapterFactory;

/**
 * 服务协议：同意后进入首页
 */
public class ServiceAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        findViewById(R.id.agreed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAgreed is saved before MainActivity starts, so a relaunch skips this screen;
                // the launch tests find it in the "em" preferences right after the click.
                SharedPreferences.Editor editor = getPreferencesEditor();
                editor.putBoolean("isAgreed", true);
                ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                startActivity(new Intent(ServiceAgreementActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
