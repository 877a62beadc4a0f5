/*
 * Runs each HTTP GET or POST on a fresh background thread. All requests share one Apache
 * HttpClient whose thread-safe pooled connection manager is built once, in the private constructor
 * of the singleton returned by me. Results come back through HttpCallback on that worker thread,
 * not the caller's, after a Looper has been prepared there. Afterwards the response body is
 * drained so its pooled connection is released, and the Looper is quit so the thread can end. The
 * static helpers build service URLs under the v1 or v3 REST base path from system properties.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.connector;

import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpSender {
    /**
     * Created eagerly, so the client and its pool exist from class load and every caller shares
     * them.
     */
    private static final HttpSender instance = new HttpSender();
    private HttpParams httpParams = new BasicHttpParams();
    private ClientConnectionManager conMgr;
    private HttpClient httpClient;


    /**
     * Timeouts are in milliseconds: up to 1 s to obtain a pooled connection, 2 s to connect, and 4
     * s of socket read inactivity. Exceeding any of them makes the request fail into onException.
     */
    private HttpSender() {


        /* 设置从connect Manager获取Connection 超时 */
        ConnManagerParams.setTimeout(httpParams, 1000);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
        /* 请求超时 */
        HttpConnectionParams.setSoTimeout(httpParams, 4000);

        /* 设置我们的HttpClient支持HTTP和HTTPS两种模式 */
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        /* 使用线程安全的连接管理来创建HttpClient */
        conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        // conMgr is kept next to the client so that each request can first close expired pooled
        // connections.
        httpClient = new DefaultHttpClient(conMgr, httpParams);
    }

    public static HttpSender me() {
        return instance;
    }

    /**
     * Both methods run on the request's worker thread with a Looper prepared. onException receives
     * any exception from the request, including one thrown by onResponse itself.
     */
    public interface HttpCallback {
        void onResponse(HttpResponse response);

        void onException(Exception ex);
    }

    /**
     * Returns at once; the form is sent on a new thread as a UTF-8 URL-encoded body. params must
     * be non-null, because it is logged and encoded without a check.
     */
    public void httpPost(final String url, final List<NameValuePair> params, final HttpCallback callback) {
        /* 清理无效连接 */
        conMgr.closeExpiredConnections();

        /* 启动线程进入网络访问 */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getClass here names the anonymous Runnable, so this log tag differs from the
                // HttpSender tag used for errors.
                Log.d(getClass().getName() + "#httpPost", "URL:" + url + ", params:" + params.toString());

                try {
                    /* 创建一个HttpPost表单对象 */
                    HttpPost httpPost = new HttpPost(url);
                    /* 执行参数绑定 */
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
                    /* 设置表单请求参数 */
                    httpPost.setEntity(entity);

                    /* 执行请求 */
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    if (callback != null) {
                        // Looper.prepare throws if the thread already has a Looper. That is why
                        // the catch block checks myLooper before preparing again.
                        Looper.prepare();
                        callback.onResponse(httpResponse);
                        /* 回调未读完的响应也读完, 归还连接 */
                        EntityUtils.consumeQuietly(httpResponse.getEntity());
                        /* 回调结束即退出Looper, 线程随之结束 */
                        Looper.myLooper().quit();
                        // Because quit comes first, loop returns without handling anything.
                        // Messages the callback posts to this thread's Looper are never processed.
                        Looper.loop();
                    } else {
                        /* 无回调也读完响应, 归还连接 */
                        EntityUtils.consume(httpResponse.getEntity());
                    }
                } catch (Exception ex) {
                    Log.e(HttpSender.class.getName() + "#httpPost", ex.toString());
                    if (callback != null) {
                        /* 回调抛出异常时本线程已有Looper */
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        callback.onException(ex);
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }
            }
        }).start();
    }

    /**
     * Follows the same threading and callback flow as httpPost, but params go into the query
     * string. Null params send url unchanged.
     */
    public void httpGet(final String url, final List<NameValuePair> params, final HttpCallback callback) {
        /* 清理无效连接 */
        conMgr.closeExpiredConnections();

        /* 启动线程进入网络访问 */
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(getClass().getName() + "#httpGet", "URL:" + url + ", params:" + params);
                String finalurl = url;
                if (params != null) {
                    for (int i = 0; i < params.size(); i++) {
                        NameValuePair nameValuePair = params.get(i);
                        // The first pair adds /? plus a trailing &, middle pairs add &, and the
                        // last pair adds none. Values are Uri-encoded; names are not. For example,
                        // u with (a,1),(b,x y) gives u/?a=1&b=x%20y. A single pair (a,1) gives
                        // u/?a=1&, and an empty list leaves u unchanged.
                        if (i == 0) {
                            finalurl += "/?" + nameValuePair.getName() + "=" + Uri.encode(nameValuePair.getValue()) + "&";
                        } else if (i == params.size() - 1) {
                            finalurl += nameValuePair.getName() + "=" + Uri.encode(nameValuePair.getValue());
                        } else {
                            finalurl += nameValuePair.getName() + "=" + Uri.encode(nameValuePair.getValue()) + "&";
                        }
                    }
                    Log.e("datadata", "finalurl--" + finalurl);
                }
                /* 创建一个HttpGet请求对象 */
                HttpGet httpGet = new HttpGet(finalurl);


                try {
                    /* 执行请求 */
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (callback != null) {
                        Looper.prepare();
                        callback.onResponse(httpResponse);
                        /* 回调未读完的响应也读完, 归还连接 */
                        EntityUtils.consumeQuietly(httpResponse.getEntity());
                        /* 回调结束即退出Looper, 线程随之结束 */
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                } catch (Exception ex) {
                    Log.e(HttpSender.class.getName() + "#httpGet", ex.toString());
                    if (callback != null) {
                        /* 回调抛出异常时本线程已有Looper */
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        callback.onException(ex);
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }
            }
        }).start();
    }




    /**
     * Relative base paths placed between the host part and the API path by the two URL builders
     * below.
     */
    private static final String v3BaseUrl = "member/api/rest/v3";
    private static final String v1BaseUrl = "member/api/rest/v1";
    /**
     * Scheme, host and port come from the system properties service.scheme, service.host and
     * service.port, defaulting to https and port 443. A port property that is not a valid integer
     * also falls back to 443. For example, apiUri order/list with no properties set gives the
     * default host on https port 443 with path /member/api/rest/v3/order/list.
     */
    public static String getTargetV3URL(String apiUri) {
        String scheme = System.getProperty("service.scheme", "https");
        String host = System.getProperty("service.host", "service.example");
        int port = Integer.getInteger("service.port", 443);
        // The port is always written out, even when it is the scheme's default. The fixed locale
        // keeps the %d output independent of the device's default locale.
        String url = String.format(Locale.CHINESE, "%s://%s:%d/%s/%s", scheme, host, port, v3BaseUrl, apiUri);
        return url;
    }

    /**
     * Same as getTargetV3URL, but under the v1 base path.
     */
    public static String getTargetV1URL(String apiUri) {
        String scheme = System.getProperty("service.scheme", "https");
        String host = System.getProperty("service.host", "service.example");
        int port = Integer.getInteger("service.port", 443);
        String url = String.format(Locale.CHINESE, "%s://%s:%d/%s/%s", scheme, host, port, v1BaseUrl, apiUri);
        return url;
    }
}
