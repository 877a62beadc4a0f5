/*
 * Shows the stored share title, text and picture, and lets the user pick one of eight platforms
 * from the Umeng share panel opened by the share_friends button. onCreate does all the setup in
 * order: it reads preferences, sets the default content, fills the views, lists the platforms,
 * registers each platform's handler and per-platform content, wires the button, and then registers
 * the result listener. A successful share is reported to the server's shareSuccess endpoint with a
 * signed parameter list. The listener is removed again in onDestroy, and page timing goes to Umeng
 * analytics between onResume and onPause.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.AppManager;
import com.taltanix.daijia.consumer.kuaituizhangclient.connector.HttpSender;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.SecurityUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.droidparts.net.image.ImageFetchListener;
import org.droidparts.net.image.ImageFetcher;

/**
 * Share screen. It reads the share text, image address, title and link from the "em" preferences and
 * registers one Umeng handler per platform on the shared "com.umeng.share" service.
 */
public class RecommendFriendsActivity extends BaseActivity {

	/** 首页东西的url */
	private String shareURL = "";

	/** 分享的图片 */
	private ImageView shareImageView;

	/** 分享的标题 */
	private TextView shareTitleTextView;

	/** 分享的内容 */
	private TextView shareContentTextView;
	
	/**分享内容*/
	private String shareContent;
	
	/**分享的图片*/
	private String shareImage;
	
	/**分享的标题*/
	private String shareTitle;

	/**
	 * Created once in onCreate and used only to load shareImage into shareImageView.
	 */
	private ImageFetcher imageFetcher;

	/** 分享结果的监听, 销毁时注销 */
	private SocializeListeners.SnsPostListener snsPostListener;

	/** 接收友盟的服务 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	
    /**
     * The button whose click opens the share panel; it is looked up before the platforms are
     * configured but only gets its listener after every handler is registered.
     */
    private ImageButton share_friends;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friends);
		// Registers this screen with AppManager, whose finishAllActivity is what the settings
		// screen's exit action uses to close it along with the rest.
		AppManager.getAppManager().addActivity(this);
		imageFetcher = new ImageFetcher(this);
		shareImageView = (ImageView) findViewById(R.id.share_image);
		shareTitleTextView = (TextView) findViewById(R.id.share_title);
		shareContentTextView = (TextView) findViewById(R.id.share_content);
		// Each of the four values defaults to an empty string when its key was never written, so
		// the views and share objects below may receive empty text.
		SharedPreferences preferences = getSharedPreferences("em", MODE_PRIVATE);
		shareContent = preferences.getString("shareContent", "");
		shareImage = preferences.getString("shareImage", "");
		shareTitle = preferences.getString("shareTitle", "");
		shareURL = preferences.getString("shareURL", "");
		// Sets the default text and image on the service; addQQQZonePlatform and addWXPlatform
		// later set platform-specific content objects that also carry a title and click-through
		// link.
		mController.setShareContent(shareContent);
		// shareImage is the image's web address, as stored by the splash screen.
		mController.setShareMedia(new UMImage(this, shareImage));
		share_friends = (ImageButton) findViewById(R.id.share_friends);
		// onCreate already runs on the UI thread, so Activity.runOnUiThread executes this Runnable
		// at once rather than posting it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shareTitleTextView.setText(shareTitle);
				shareContentTextView.setText(shareContent);
				if (shareImage != null) {
					imageFetcher.attachImage(shareImageView, shareImage, 0,
							null, new ImageFetchListener() {
								@Override
								public void onFetchProgressChanged(
										ImageView imageView, String imgUrl,
										int kBTotal, int kBReceived) {
								}

								@Override
								public void onFetchFailed(ImageView imageView,
										String imgUrl, Exception e) {
								}

								@Override
								public void onFetchCompleted(
										ImageView imageView, String imgUrl,
										Bitmap bitmap) {
									// The listener sets the bitmap itself once the download
									// finishes; the failure and progress callbacks leave the image
									// view unchanged.
									imageView.setImageBitmap(bitmap);
								}

								@Override
								public void onFetchAdded(ImageView imageView,
										String imgUrl) {
								}
							}
					);
				}
			}
		});
		
		// 设置分享平台
		mController
				.getConfig()
				.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
						SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);
		
	   // These registrations have to finish before the button listener below can open the panel,
	   // which offers the platforms passed to setPlatforms above.
	   SMS();
	   shareQQWeibo();
	   addQQQZonePlatform();
	   addWXPlatform();
	   shareSinaWeibo();
	   email();
		
		
		share_friends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens Umeng's platform chooser; the result for whichever platform is chosen
				// arrives in snsPostListener.onComplete.
				mController.openShare(RecommendFriendsActivity.this, false);
			}
		});
		
		/**
		 * 分享完成后进行的回调,分享之后获取返回码
		 */
		mController.registerListener(snsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// Code 200 is treated as success; every other code takes the failure branch below.
				if (eCode == 200) {
					Toast.makeText(RecommendFriendsActivity.this, "分享成功.",
							Toast.LENGTH_SHORT).show();
					SharedPreferences shared = getSharedPreferences("em",
							MODE_PRIVATE);
					String phoneNumber = shared.getString("phone", "");
					String url = HttpSender.getTargetV3URL("shareSuccess");

					// Example for a Sina share: phone, sharePlatform=SinaWeibo, deviceType,
					// appKey, timestamp, then token; WEIXIN and WEIXIN_CIRCLE match none of the
					// branches, so their reports carry no sharePlatform pair.
					List<NameValuePair> params = new LinkedList<NameValuePair>();
					params.add(new BasicNameValuePair("phone", phoneNumber));
					if (platform == SHARE_MEDIA.SINA) {
						params.add(new BasicNameValuePair("sharePlatform",
								"SinaWeibo"));
					} else if (platform == SHARE_MEDIA.TENCENT) {
						params.add(new BasicNameValuePair("sharePlatform",
								"TencentWeibo"));
					} else if (platform == SHARE_MEDIA.QQ) {
						params.add(new BasicNameValuePair("sharePlatform", "QQ"));
					} else if (platform == SHARE_MEDIA.QZONE) {
						params.add(new BasicNameValuePair("sharePlatform",
								"QZone"));
					} else if (platform == SHARE_MEDIA.EMAIL) {
						params.add(new BasicNameValuePair("sharePlatform",
								"Email"));
					} else if (platform == SHARE_MEDIA.SMS) {
						params.add(new BasicNameValuePair("sharePlatform", "SMS"));
					}
					params.add(new BasicNameValuePair("deviceType", "android"));
					params.add(new BasicNameValuePair("appKey",
							"YOUR_APP_KEY"));
					params.add(new BasicNameValuePair("timestamp", String
							.valueOf(System.currentTimeMillis())));
					// getToken receives the list as built so far, so the token pair appended next
					// is not among its inputs and must stay the last pair added.
					String token = SecurityUtils.getToken(params);
					params.add(new BasicNameValuePair("token", token));

					HttpSender.me().httpPost(url, params, null);
				} else {
					String eMsg = "";
					// Only -101 gets an explanation; any other failing code shows the bare failure
					// text.
					if (eCode == -101) {
						eMsg = "没有授权";
					}
					Toast.makeText(RecommendFriendsActivity.this, "分享失败 " + eMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 腾讯微博
	private void shareQQWeibo() {
		// Registers Tencent Weibo single sign-on on the service config; shareSinaWeibo does the
		// same for Sina.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}

	/**
	 * 添加QQ平台支持 QQ分享的内容， 包含四种类型， 即单纯的文字、图片、音乐、视频. 参数1为当前Activity, 参数2为开发者在QQ互联申请的APP
	 * ID，参数3为开发者在QQ互联申请的APP kEY.
	 */
	private void addQQQZonePlatform() {
		// The same appId and appKey pair is passed to both the QQ and the QZone handler.
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();

		// One image object is shared by the QZone and QQ content; its own target URL is the image
		// address, while each content's click-through link is shareURL.
		UMImage urlImage = new UMImage(this, shareImage);
		urlImage.setTargetUrl(shareImage);
		// QZONE分享
		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享内容
		qzone.setShareContent(shareContent);
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(shareURL);
		// 设置分享内容的标题
		qzone.setTitle(shareTitle);
		// 设置分享图片
		qzone.setShareImage(urlImage);
		// QZone and QQ each receive a content object built from the same text, title, image and
		// link fields.
		mController.setShareMedia(qzone);

		// QQ
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(shareContent);
		// 设置分享title
		qqShareContent.setTitle(shareTitle);
		// 设置分享图片
		qqShareContent.setShareImage(urlImage);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(shareURL);
		mController.setShareMedia(qqShareContent);
	}

	// 新浪微博
	private void shareSinaWeibo() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// 注意：在微信授权的时候，必须传递appSecret
		String appId = "YOUR_WEIXIN_APP_ID";
		// Both WeChat handlers below are built from this same appId and appSecret.
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		// setToCircle(true) makes this second handler serve Moments rather than a friend chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// Unlike the QQ image, this image gets no target URL of its own; the link comes from
		// setTargetUrl on each content object.
		UMImage urlImage = new UMImage(this, shareImage);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(shareContent);
		// 设置title
		weixinContent.setTitle(shareTitle);
		// 设置分享图片和跳转URL
		weixinContent.setShareImage(urlImage);
		weixinContent.setTargetUrl(shareURL);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		// 设置朋友圈title
		circleMedia.setTitle(shareTitle);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(shareURL);
		mController.setShareMedia(circleMedia);
	}

	// 短信分享
	private void SMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// SMS and email only have their handlers added; no per-platform content object is built
		// for them here.
		smsHandler.addToSocialSDK();
	}

	// 邮件分享
	private void email() {
		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}
	
	public void backAction(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Removes the listener registered in onCreate before the activity is torn down, so later
		// share results are not delivered to this screen.
		mController.unregisterListener(snsPostListener);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page is reported to analytics as "RecommendFriendsScreen". onPageStart here must
		// stay paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("RecommendFriendsScreen");
		MobclickAgent.onResume(this);
	} 

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page before MobclickAgent.onPause, the reverse of the order used in onResume.
		MobclickAgent.onPageEnd("RecommendFriendsScreen");
		MobclickAgent.onPause(this);
	} 
}
