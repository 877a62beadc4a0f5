/*
 * Takes a phone number and posts it to the login endpoint. On a code of 0 it stores the member in
 * the "em" preferences under login, memberID, phone and companyID, and closes. Every outcome goes
 * through showResult, which switches to the UI thread before finishing or showing a toast.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.Member;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ApiAdapterFactory;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.IoUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.StringUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录：手机号登录，保存会员信息
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText loginPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginPhone = (EditText) findViewById(R.id.login_phone);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed before the blank check, so a string of spaces counts as empty and the saved
        // phone has no outer spaces.
        final String phone = loginPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtil.showMessage(this, "请输入手机号");
            return;
        }
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        HttpSender.me().httpPost(HttpSender.getTargetV3URL("login"), params, new HttpSender.HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Starts as the connection-error text and is replaced by the server's message when
                // the reply carries one.
                String message = getString(R.string.conn_error);
                try {
                    // IoUtils reads the whole body and closes it before parsing.
                    JSONObject jo = new JSONObject(IoUtils.readInputStream(response.getEntity().getContent()));
                    message = jo.optString("message", message);
                    // A code other than 0, or a missing code read as -1, leaves member null and
                    // falls through to the message toast; the null check also covers a null from
                    // Member.fromJson.
                    Member member = jo.optInt("code", -1) == 0 ? Member.fromJson(jo.getJSONObject("data"), getApplicationContext()) : null;
                    if (member != null) {
                        SharedPreferences.Editor editor = getPreferencesEditor();
                        editor.putBoolean("login", true);
                        editor.putLong("memberID", member.memberID);
                        editor.putString("phone", phone);
                        // A missing company id is stored as 0.
                        editor.putLong("companyID", member.memberCompanyId == null ? 0 : member.memberCompanyId);
                        // apply does not wait for the disk write, so showResult follows at once.
                        ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                        // Null means success, so showResult closes the screen.
                        showResult(null);
                        return;
                    }
                } catch (Exception e) {
                    Log.e("datadata", "login---" + e.toString());
                }
                showResult(message);
            }

            @Override
            public void onException(Exception ex) {
                // A network failure shows the connection-error text without reading any reply.
                showResult(getString(R.string.conn_error));
            }
        });
    }

    /**
     * On the main thread: closes the screen after a login, else shows why it failed.
     */
    private void showResult(final String failure) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    finish();
                } else {
                    ToastUtil.showMessage(LoginActivity.this, failure);
                }
            }
        });
    }
}
