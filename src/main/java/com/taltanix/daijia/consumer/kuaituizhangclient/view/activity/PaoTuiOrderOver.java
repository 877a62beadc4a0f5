/*
 * Shows one order, read from the launching Intent, as text rows, a price line, a satisfaction
 * label, a star rating and an image gallery. onCreate binds the views and then builds the gallery
 * in a fixed order: a square pager container, the parsed image URL lists, the thumbnails, the
 * full-size pager, and finally the stars. Thumbnails and pager pages share indexes, so tapping
 * thumbnail i opens the overlay at page i. Tapping the overlay or pressing back closes it. A
 * Handler maps message codes 0 to 3 to dismissing the progress dialog and then either finishing or
 * showing a short message.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;
import com.taltanix.daijia.consumer.kuaituizhangclient.adapter.AdvAdapter;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.PaoTuiOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.AutoScrollViewPager;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.StringUtils;
import com.taltanix.daijia.consumer.kuaituizhangclient.utils.Utils;
import com.taltanix.daijia.consumer.kuaituizhangclient.widget.CountDownDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.net.image.ImageFetchListener;
import org.droidparts.net.image.ImageFetcher;

/**
 * 已完成跑腿订单的详情
 */
public class PaoTuiOrderOver extends BaseActivity {

    @InjectView(R.id.root_view)
    LinearLayout rootView;
    @InjectView(R.id.detail_title)
    TextView detail_title;
    @InjectView(R.id.detail_content)
    TextView detail_content;
    @InjectView(R.id.detail_img_1)
    ImageView detail_img_1;
    @InjectView(R.id.detail_img_2)
    ImageView detail_img_2;
    @InjectView(R.id.detail_img_3)
    ImageView detail_img_3;
    @InjectView(R.id.detail_img_4)
    ImageView detail_img_4;
    @InjectView(R.id.detail_img_5)
    ImageView detail_img_5;

    @InjectView(R.id.order_number_container)
    LinearLayout order_number_container;
    @InjectView(R.id.txt_order_number)
    TextView txt_order_number;


    @InjectView(R.id.order_start_time_container)
    LinearLayout order_start_time_container;
    @InjectView(R.id.word_start_time)
    TextView word_start_time;
    @InjectView(R.id.txt_order_start_time)
    TextView txt_order_start_time;

    @InjectView(R.id.order_start_phone_container)
    LinearLayout order_start_phone_container;
    @InjectView(R.id.word_start_phone)
    TextView word_start_phone;
    @InjectView(R.id.txt_order_start_phone)
    TextView txt_order_start_phone;

    @InjectView(R.id.order_start_address_container)
    LinearLayout order_start_address_container;
    @InjectView(R.id.word_start_address)
    TextView word_start_address;
    @InjectView(R.id.txt_order_start_address)
    TextView txt_order_start_address;


    @InjectView(R.id.order_end_time_container)
    LinearLayout order_end_time_container;
    @InjectView(R.id.word_end_time)
    TextView word_end_time;
    @InjectView(R.id.txt_order_end_time)
    TextView txt_order_end_time;

    @InjectView(R.id.order_end_phone_container)
    LinearLayout order_end_phone_container;
    @InjectView(R.id.word_end_phone)
    TextView word_end_phone;
    @InjectView(R.id.txt_order_end_phone)
    TextView txt_order_end_phone;

    @InjectView(R.id.order_end_address_container)
    LinearLayout order_end_address_container;
    @InjectView(R.id.word_end_address)
    TextView word_end_address;
    @InjectView(R.id.txt_order_end_address)
    TextView txt_order_end_address;

    @InjectView(R.id.txt_money)
    TextView txt_money;

    @InjectView(R.id.cut_off_rule)
    View cut_off_rule;

    @InjectView(R.id.big_imgs_container)
    LinearLayout big_imgs_container;

    @InjectView(R.id.txt_driver)
    TextView txt_driver;
    @InjectView(R.id.star_img_1)
    ImageView star_img_1;
    @InjectView(R.id.star_img_2)
    ImageView star_img_2;
    @InjectView(R.id.star_img_3)
    ImageView star_img_3;
    @InjectView(R.id.star_img_4)
    ImageView star_img_4;
    @InjectView(R.id.star_img_5)
    ImageView star_img_5;
    @InjectView(R.id.txt_review)
    TextView txt_review;
    @InjectView(R.id.man_yi_du)
    TextView man_yi_du;
    @InjectView(R.id.txt_no_img)
    TextView txt_no_img;

    AlertDialog cancelDialog;
    Context context;
    ProgressDialog progressDialog;

    private PaoTuiOrder order;

    LayoutInflater inflater;

    AutoScrollViewPager advPager;

    RelativeLayout advpager_container;

    String[] imgUrls;

    private List<ImageView> smallImageViews;

    List<String> smallImg;
    List<String> bigImg;

    private ImageView[] DotViews = null;

    ImageFetcher imageFetcher;

    CountDownDialog countDownDialog;

    /**
     * Code 0 dismisses any showing progress dialog and finishes the activity. Codes 1, 2 and 3
     * dismiss it and show countDownDialog, each with its own text. Any other code is ignored.
     * countDownDialog is only created in onCreate, so messages must arrive after it.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //完結
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                    break;
                case 1:
                    //操作失败
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    countDownDialog.setMessage("操作失败");
                    countDownDialog.show();
                    break;
                case 2:
                    //跑腿催單成功
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    countDownDialog.setMessage("催单成功，我们会尽快为您派单^_^");
                    countDownDialog.show();
                    break;
                case 3:
                    //不久前已催過單
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    countDownDialog.setMessage("您在不久前已经催过单了，我们会尽快为您派单的");
                    countDownDialog.show();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paotui_order_over);
        ButterKnife.inject(this);
        inflater = LayoutInflater.from(this);
        // countDownDialog takes rootView, so it can only be built after ButterKnife.inject has
        // filled the fields.
        countDownDialog = new CountDownDialog(PaoTuiOrderOver.this, rootView, 1500L, 1000L);

        // The calls below depend on their order. context must be set before initAdvContainer and
        // initImgUrls build views and the ImageFetcher from it. initAdvContainer creates advPager,
        // which initSmallImg and initBigImgs use. initImgUrls creates the lists that those two
        // methods read. order must be read before any of them runs.
        context = this;
        //取出订单信息
        order = (PaoTuiOrder) getIntent().getSerializableExtra("paotuiOrder");
        //大图容器初始化
        initAdvContainer();
        //初始化图片资源
        initImgUrls();
        //初始化小图
        initSmallImg();
        //初始化大图轮播
        initBigImgs();
        //星级初始化
        initDriverStar();

        //基本信息
        detail_title.setText(order.title);
        detail_content.setText(order.content);
        txt_order_number.setText(order.orderNo);

        // The pattern always keeps one decimal place and at least one integer digit, so 20 prints
        // as 20.0.
        DecimalFormat df = new DecimalFormat("######0.0");
        // If realPay does not exceed shouldPay, only shouldPay is shown. Otherwise the extra
        // amount follows a plus sign: shouldPay 20 and realPay 25 give 20.0+5.0元. If either value
        // is NaN, both comparisons are false and the text is left as it was.
        if (order.shouldPay >= order.realPay) {
            txt_money.setText(df.format(order.shouldPay) + "元");
        } else if (order.shouldPay < order.realPay) {
            txt_money.setText(df.format(order.shouldPay) + "+" + df.format(order.realPay - order.shouldPay) + "元");
        }
        txt_order_end_address.setText(order.deliverAddress);
        txt_order_end_phone.setText(order.endPhone);
        txt_order_end_time.setText(DateFormatUtils.format(order.deliverTime, "yyyy-MM-dd HH:mm"));


        txt_order_start_address.setText(order.startAddress);
        // equals is called on orderType, so it must be non-null. Only qusong orders keep the start
        // phone and start time rows. Every other type hides those rows and the divider, and
        // relabels the end and start rows.
        if (order.orderType.equals("qusong")) {
            txt_order_start_phone.setText(order.startPhone);
            txt_order_start_time.setText(DateFormatUtils.format(order.startTime, "yyyy-MM-dd HH:mm"));
        } else {
            order_start_phone_container.setVisibility(View.GONE);
            order_start_time_container.setVisibility(View.GONE);
            cut_off_rule.setVisibility(View.GONE);
            // The start address row is hidden only for non-qusong orders with a blank start
            // address; qusong orders show it even when it is blank.
            if (StringUtils.isBlank(order.startAddress)) {
                order_start_address_container.setVisibility(View.GONE);
            }
            word_end_time.setText("交付时间：");
            word_end_phone.setText("手机号码：");
            word_start_address.setText("任务起点：");
            word_end_address.setText("任务终点：");
        }

        txt_driver.setText(order.employName);
        txt_review.setText(order.reviewContent);

        // Scores up to 3 get the first label, scores above 3 up to 4 the second, and anything
        // above 4 the third. For example, 3.0, 3.5 and 4.5 fall into the first, second and third
        // bands.
        double score = order.score;
        if (score <= 3) {
            man_yi_du.setText("（一般）");
        } else if (3 < score && score <= 4) {
            man_yi_du.setText("（满意）");
        } else {
            man_yi_du.setText("（非常满意）");
        }
    }

    /**
     * 司机星级设置
     */
    private void initDriverStar() {
        ImageView[] stars = new ImageView[]{star_img_1, star_img_2, star_img_3, star_img_4, star_img_5};
        // The integer part of score lights that many stars from the left, and any fraction marks
        // the next star as half. With 3.5, stars 1 to 3 are bright and star 4 is half; the rest
        // keep the layout's image.
        int intStar = (int) order.score;
        for (int i = 0; i < intStar; i++) {
            stars[i].setImageResource(R.drawable.map_info_bright_star);
        }
        if (order.score - intStar > 0) {
            stars[intStar].setImageResource(R.drawable.map_info_ban_star);
        }
    }


    /*
      * 初始化大图容器
      */
    private void initAdvContainer() {
        // Builds a square that is screen-width on each side. The same LayoutParams object sizes
        // both the RelativeLayout and the pager inside it, so the pager fills its container.
        advpager_container = new RelativeLayout(context);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        advpager_container.setLayoutParams(params);
        big_imgs_container.addView(advpager_container);
        advPager = new AutoScrollViewPager(context);
        advPager.setLayoutParams(params);
        advpager_container.addView(advPager);
    }

    /**
     * 将图片地址的字符串按照规则分离出来，加到Imgurls中
     */
    private void initImgUrls() {
        // imgUrls starts as a one-slot array so imgUrls[0] can be tested below even when
        // order.imgs is blank. In that case the slot stays unset and no URLs are built.
        imgUrls = new String[1];
        bigImg = new ArrayList<String>();
        smallImg = new ArrayList<String>();
        smallImageViews = new ArrayList<ImageView>();
        imageFetcher = new ImageFetcher(context);
        if (StringUtils.isNotBlank(order.imgs)) {
            if (order.imgs.contains(",")) {
                imgUrls = order.imgs.split(",");
            } else {
                imgUrls[0] = order.imgs;
            }
        }
        // Each comma-separated entry holds two hyphen-joined parts. Part 0 becomes the full-size
        // URL and part 1 the thumbnail URL, both behind the same fixed prefix, which keeps bigImg
        // and smallImg index-aligned. For example, a-b,c-d gives bigImg [prefix+a, prefix+c] and
        // smallImg [prefix+b, prefix+d]. txt_no_img is hidden only when this branch runs.
        if (StringUtils.isNotBlank(imgUrls[0])) {
            for (int i = 0; i < imgUrls.length; i++) {
                String[] img = imgUrls[i].split("-");
                smallImg.add("http://images.example:80/" + img[1]);
                bigImg.add("http://images.example:80/" + img[0]);
            }
            txt_no_img.setVisibility(View.GONE);
        }
        // The thumbnail views are listed in layout order, so smallImg index i is shown in the
        // (i+1)-th detail image view.
        smallImageViews.add(detail_img_1);
        smallImageViews.add(detail_img_2);
        smallImageViews.add(detail_img_3);
        smallImageViews.add(detail_img_4);
        smallImageViews.add(detail_img_5);
    }

    /**
     * 初始化小图
     */
    private void initSmallImg() {
        // Makes one thumbnail visible for each small URL, in order; thumbnails beyond the list
        // keep their layout visibility.
        for (int i = 0; i < smallImg.size(); i++) {
            smallImageViews.get(i).setVisibility(View.VISIBLE);
            // The index is copied into a final local for the click listener. It works as the pager
            // page because bigImg and smallImg share indexes.
            final int position = i;
            smallImageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    big_imgs_container.setVisibility(View.VISIBLE);
                    advPager.setCurrentItem(position);
                }
            });
            // Both the fetched bitmap and, on failure, the no_img drawable go through zoomBitmap
            // and then GetRoundedCornerBitmap, so success and failure look alike.
            imageFetcher.attachImage(smallImageViews.get(i), smallImg.get(i), 0, null, new ImageFetchListener() {
                @Override
                public void onFetchProgressChanged(ImageView v, String url, int progress, int numUnits) {
                }

                @Override
                public void onFetchFailed(ImageView v, String url, Exception e) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_img);
                    v.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                }

                @Override
                public void onFetchCompleted(ImageView v, String url, Bitmap bitmap) {
                    v.setImageBitmap(Utils.GetRoundedCornerBitmap(Utils.zoomBitmap(bitmap)));
                }

                @Override
                public void onFetchAdded(ImageView v, String url) {

                }
            });
        }
    }


    /**
     * 初始化图片轮播
     */

    private void initBigImgs() {
        initViewPager();
        // Tapping anywhere on the overlay hides it; initViewPager has already given the pager its
        // adapter by this point.
        big_imgs_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                big_imgs_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The adapter receives bigImg, so page order follows the parsed full-size URLs.
        AdvAdapter adapter = new AdvAdapter(this, bigImg);
        advPager.setAdapter(adapter);
        advPager.setCurrentItem(0);
        advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // DotViews starts as null. When it is set, the dot at position gets the white
                // background and every other dot below bigImg.size() gets the dark one.
                if (DotViews != null) {
                    for (int i = 0; i < bigImg.size(); i++) {
                        DotViews[position]
                                .setBackgroundResource(R.drawable.new_home_page_white);
                        if (position != i) {
                            DotViews[i]
                                    .setBackgroundResource(R.drawable.new_home_page_drak);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The View parameter matches a click handler signature. Unlike the back key, this finishes
     * without closing the overlay first.
     */
    public void backAction(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the image overlay if it is visible, and finishes the activity only
        // when the overlay is already hidden. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (big_imgs_container.getVisibility() == View.VISIBLE) {
                big_imgs_container.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }
}
