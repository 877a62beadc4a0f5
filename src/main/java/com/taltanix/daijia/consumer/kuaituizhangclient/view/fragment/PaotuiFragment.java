/*
 * Drives a screen with an endlessly looping ad pager, a row of buttons that need a login, a
 * category panel that opens the ordering screen, and a one-shot location lookup. onCreateView
 * injects the views, creates the geocoder and builds the pager; onResume starts the ad timer and
 * asks for a location fix. The handler and the page listener keep each other going: a tick
 * advances the pager, and each page change posts the next tick. A location fix starts a reverse
 * geocode, and both results are written to shared preferences under lat, lng, accuracy, direction,
 * city and address.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.ApiAdapterFactory;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.StringUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.LoginActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiServicePriceActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOrderListActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaotuiOverbooking;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PersonalCenterActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.RechargeActivity;
import com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.SetUpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for every injected view and the geocoder's result
 * listener, so onClick and onGetReverseGeoCodeResult both work on this instance's fields.
 */
public class PaotuiFragment extends BaseFragment implements View.OnClickListener, OnGetGeoCoderResultListener {
    @InjectView(R.id.paotui_viewPager)
    ViewPager AdsPager;
    /**
     * Holds the four ad views that the adapter reuses for every position. It is rebuilt on each
     * onCreateView.
     */
    private ArrayList<ImageView> imageList;
    /**
     * Milliseconds between automatic ad advances, used for the first tick in onResume and for each
     * tick posted again after a page change.
     */
    private static int AD_TIME = 4000;
    /**
     * Set by onResume and cleared only in onDestroy; onPageSelected posts a new tick only while it
     * is true.
     */
    private boolean isRunning = false;//标志广告轮换是否处于运行状态
    @InjectView(R.id.btn_paotui)
    LinearLayout paotuiBtn;
    @InjectView(R.id.paotui_dingdan)
    LinearLayout dingdanBtn;
    @InjectView(R.id.paotui_price)
    LinearLayout priceBtn;
    @InjectView(R.id.paotui_recharge)
    LinearLayout rechargeBtn;
    @InjectView(R.id.rel_to_personal)
    RelativeLayout rel_to_personal;
    @InjectView(R.id.rel_to_setup)
    RelativeLayout rel_to_setup;
    @InjectView(R.id.paotui_category)//跑腿的分类
    RelativeLayout PaoTuiCategory;
    @InjectView(R.id.qusong_container)//取送
    LinearLayout qusongContainer;
    @InjectView(R.id.daimai_container)//代买
    LinearLayout daimaiContainer;
    @InjectView(R.id.paidui_container)//排队
    LinearLayout paiduiContainer;
    @InjectView(R.id.other_container)//其他
    LinearLayout otherContainer;
    @InjectView(R.id.close_container)//关闭按钮
    ImageView closeContainer;

    private LocationClient locationClient;

    private GeoCoder geoCoder;

    /**
     * 切换进出的动画
     */
    private Animation fade_in;
    private Animation fade_out;

    /**
     * 广告的轮换
     */
    private Handler handler = new Handler(){
        // Each message, whatever its what, moves the pager one page forward. Because the adapter
        // reports Integer.MAX_VALUE pages, +1 from the start position of 2000 does not run off the
        // end in any realistic run. The page change then calls onPageSelected, which posts the
        // next message.
        public void handleMessage(Message msg){
            //切换到下一页
            int p=AdsPager.getCurrentItem()+1;
            AdsPager.setCurrentItem(p);
        }

    };
    public PaotuiFragment() {
        // Required empty public constructor
    }

    public static PaotuiFragment newInstance() {
        PaotuiFragment fragment = new PaotuiFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // A fresh list each time the view is created, so initAds never appends to views left over
        // from an earlier layout.
        imageList = new ArrayList<>();
        View view = inflater.inflate(R.layout.paotui_fragment, container, false);
        ButterKnife.inject(this,view);
        // Created once per fragment instance even if onCreateView runs again; onDestroy releases
        // it.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        fade_in= AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
        fade_out=AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
        // Must come after ButterKnife.inject, because both initAds and setListeners use the
        // injected views.
        initAds();

        setListeners();

        return view;
    }

    /**
     * 设置点击监听
     */
    private void setListeners(){
        // All eleven views go to the single onClick, which tells them apart by identity.
        paotuiBtn.setOnClickListener(this);
        dingdanBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        rel_to_personal.setOnClickListener(this);
        rel_to_setup.setOnClickListener(this);
        qusongContainer.setOnClickListener(this);
        daimaiContainer.setOnClickListener(this);
        paiduiContainer.setOnClickListener(this);
        otherContainer.setOnClickListener(this);
        closeContainer.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        // Posts only the first ad tick; later ticks come from onPageSelected. Each resume also
        // asks for a fresh location fix.
        isRunning = true;
        handler.sendEmptyMessageDelayed(0, AD_TIME);
        firstLocation();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops page changes from scheduling further ticks. A tick already posted can still fire
        // once. The geocoder and the location client let go of this fragment.
        isRunning = false;
        geoCoder.destroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 初始化广告
     */
    private void initAds(){
        // Four views alternating between two drawables, so neighbouring pages always show
        // different images.
        ImageView image1 = new ImageView(getActivity());
        image1.setBackgroundResource(R.drawable.ad_1);
        imageList.add(image1);

        ImageView image2 = new ImageView(getActivity());
        image2.setBackgroundResource(R.drawable.ad_2);
        imageList.add(image2);

        ImageView image3 = new ImageView(getActivity());
        image3.setBackgroundResource(R.drawable.ad_1);
        imageList.add(image3);

        ImageView image4 = new ImageView(getActivity());
        image4.setBackgroundResource(R.drawable.ad_2);
        imageList.add(image4);



        MyPagerAdapter adapter = new MyPagerAdapter();
        // The start position set below is 4 * 500 = 2000. It is a multiple of the list size, so
        // 2000 % 4 = 0 shows image1 first, and 2000 pages remain to swipe back through.
        AdsPager.setAdapter(adapter);
        //设置开始页的位置,以便实现"向前翻页"
        AdsPager.setCurrentItem(imageList.size() * 500);

        AdsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                i %= imageList.size();
                // Cancels any pending tick and posts exactly one new one, so a manual swipe
                // restarts the full AD_TIME wait instead of letting an older tick fire early.
                if(isRunning){
                    //清除延时发送的Messages
                    handler.removeMessages(0);

                    handler.sendEmptyMessageDelayed(0,AD_TIME);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fakes an endless pager. Positions run up to Integer.MAX_VALUE, and each one maps onto
     * imageList by position % size; for example, position 2001 gives image2 and 2004 gives image1
     * again.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            //返回一个相当大的int值,以实现循环滚动
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container,int position) {

            // The same four views serve every position, so a view may still be attached from an
            // earlier position. It is detached first, because adding a view that already has a
            // parent throws.
            if(imageList.get(position % imageList.size()).getParent()!=null){
                ((ViewPager) imageList.get(position % imageList.size()).getParent()).removeView(imageList.get(position % imageList.size()));
            }
            container.addView(imageList.get(position % imageList.size()), 0);
            return imageList.get(position % imageList.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //图片会被复用,在instantiateItem中再移除
        }
    }

    @Override
    public void onClick(View v) {
        // The login flag is read on every click, and a missing key counts as logged out. The
        // checks below are separate ifs, but only the one matching v does anything.
        boolean isLogin = getMyPreferences().getBoolean("login", false);
        // This button shows the category panel with a fade-in instead of opening a screen. The
        // next five buttons each open their own screen. All six send a logged-out user to
        // LoginActivity instead.
        if(v == paotuiBtn){
            if(isLogin) {
                PaoTuiCategory.startAnimation(fade_in);
                PaoTuiCategory.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if(v == dingdanBtn){
            if(isLogin) {
                Intent intent = new Intent(getActivity(),PaotuiOrderListActivity.class);
                getActivity().startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if(v == priceBtn){
            if(isLogin) {
                Intent intent = new Intent(getActivity(),PaoTuiServicePriceActivity.class);
                getActivity().startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if(v == rechargeBtn){
            if(isLogin) {
                Intent intent = new Intent(getActivity(),RechargeActivity.class);
                getActivity().startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if(v == rel_to_personal){
            if(isLogin) {
                Intent intent = new Intent(getActivity(),PersonalCenterActivity.class);
                getActivity().startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        if(v == rel_to_setup){
            if(isLogin) {
                Intent intent = new Intent(getActivity(),SetUpActivity.class);
                getActivity().startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                getActivity().startActivity(intent);
            }
        }
        // The four category entries skip the login check. Each hides the panel and opens
        // PaotuiOverbooking with its label under the extra key categoty, and a reader must use
        // that same key.
        if(v == qusongContainer){
           Intent intent = new Intent(getActivity(),PaotuiOverbooking.class);
            intent.putExtra("categoty","取送");
            PaoTuiCategory.setVisibility(View.GONE);
            getActivity().startActivity(intent);
        }
        if(v == daimaiContainer){
            Intent intent = new Intent(getActivity(),PaotuiOverbooking.class);
            intent.putExtra("categoty","代买");
            PaoTuiCategory.setVisibility(View.GONE);
            getActivity().startActivity(intent);
        }
        if(v == paiduiContainer){
            Intent intent = new Intent(getActivity(),PaotuiOverbooking.class);
            intent.putExtra("categoty","排队");
            PaoTuiCategory.setVisibility(View.GONE);
            getActivity().startActivity(intent);
        }
        if(v == otherContainer){
            Intent intent = new Intent(getActivity(),PaotuiOverbooking.class);
            intent.putExtra("categoty","其他");
            PaoTuiCategory.setVisibility(View.GONE);
            getActivity().startActivity(intent);
        }
        if(v == closeContainer){
            // Closing also works without a login and plays fade_out on the panel as it is set to
            // GONE.
            PaoTuiCategory.startAnimation(fade_out);
            PaoTuiCategory.setVisibility(View.GONE);
        }
    }
    private void firstLocation() {
        // The client and its listener are built only once; later calls just start it again. The
        // listener stops the client after a single result, so each onResume yields at most one
        // fix.
        if(locationClient == null){
            locationClient = new LocationClient(getActivity());
            LocationClientOption locationClientOption = new LocationClientOption();
            // The stored lat and lng use the bd09ll coordinate type. No address is requested here,
            // because the reverse geocode below supplies it.
            locationClientOption.setCoorType("bd09ll");
            locationClientOption.setOpenGps(true);
            locationClientOption.setIsNeedAddress(false);
            locationClientOption.setNeedDeviceDirect(true);
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient.setLocOption(locationClientOption);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Only these four fix types count as a location. Any other type, or null, just
                    // stops the client without touching preferences.
                    if(bdLocation!=null&&(bdLocation.getLocType()==BDLocation.TypeGpsLocation||
                            bdLocation.getLocType()==BDLocation.TypeNetWorkLocation||
                            bdLocation.getLocType() == BDLocation.TypeCacheLocation||
                            bdLocation.getLocType() == BDLocation.TypeOffLineLocation)){
                        double lat = bdLocation.getLatitude();
                        double lng = bdLocation.getLongitude();
                        // The reverse geocode answers later in onGetReverseGeoCodeResult, which
                        // fills in city and address. Lat, lng, accuracy and direction are saved
                        // here straight from the fix as floats, so the doubles are narrowed.
                        if(geoCoder!=null){
                            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                            reverseGeoCodeOption.location(new LatLng(lat,lng));
                            geoCoder.reverseGeoCode(reverseGeoCodeOption);
                        }
                        SharedPreferences.Editor editor = getPreferencesEditor();
                        editor.putFloat("lat", (float) bdLocation.getLatitude());
                        editor.putFloat("lng", (float) bdLocation.getLongitude());
                        editor.putFloat("accuracy", bdLocation.getRadius());
                        editor.putFloat("direction", bdLocation.getDirection());
                        ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
                        locationClient.stop();
                    }else{
                        locationClient.stop();
                    }
                }
            });
        }
        // Called on every firstLocation call, whether the client was just built or already
        // existed.
        locationClient.start();
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Builds one address string from the street, then the street number appended with no
        // space, then the first POI name after a space. For example, street Main Rd, number 12 and
        // POI Plaza give Main Rd12 Plaza.
        ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
        List<PoiInfo> pois = reverseGeoCodeResult.getPoiList();
        // If the result carries no address detail, nothing is saved, and the previous city and
        // address stay in preferences.
        if(addressComponent!=null){
            String addr = "";
            SharedPreferences.Editor editor = getPreferencesEditor();
            String city = addressComponent.city;
            // A blank city leaves any earlier stored city in place, while the address below is
            // always overwritten.
            if(StringUtils.isNotBlank(city)){
                editor.putString("city",city);
            }
            String street = addressComponent.street;
            if(StringUtils.isNotBlank(street)){
                addr=String.format("%s",street);
            }
            String streetNumber = addressComponent.streetNumber;
            // With a blank street, addr is still empty here, so the number alone starts the
            // string.
            if(StringUtils.isNotBlank(streetNumber)){
                addr=String.format("%s%s",addr,streetNumber);
            }
            if(pois!=null&&pois.size()!=0&&StringUtils.isNotBlank(pois.get(0).name)){
                addr = String.format("%s%s",addr," "+ pois.get(0).name);
            }
            // If all three parts are missing, the stored address becomes a fixed placeholder text
            // instead of an empty string.
            if(StringUtils.isBlank(addr)){
                addr = "未获取到位置信息";
            }
            editor.putString("address",addr);
            ApiAdapterFactory.getApiAdapter().applyPreferenceChanges(editor);
        }
    }

}
