/*
 * Binds the views of PaoTuiOrderOver's layout to its fields and later releases them. inject looks
 * up each view by resource id through the ButterKnife finder, casts it to the field's declared
 * type and stores it on the target. reset sets the same fields back to null. The activity's
 * onCreate reaches inject through ButterKnife.inject(this) after setContentView, so every lookup
 * runs against the inflated layout. Both methods must cover the same fields as the @InjectView
 * annotations in PaoTuiOrderOver, or a field is left unbound or never released.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

/**
 * Holds only static methods and no state; each call works entirely on the target and source passed
 * to it.
 */
public class PaoTuiOrderOver$$ViewInjector
{

	/**
	 * source is the object whose view tree is searched, here the activity itself, and target
	 * receives the views. findRequiredView throws when an id is not found, and its third argument
	 * names the field in that error, so a layout missing any of these ids fails here instead of
	 * leaving a null field for later code. Each cast must match the declared field type, or a
	 * ClassCastException is thrown.
	 */
	public static void inject(ButterKnife.Finder finder, final com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderOver target, Object source)
	{
		// One scratch variable serves every lookup; each result is copied into its field right
		// away, before the next lookup overwrites it.
		View view;
		// Lookups run in declaration order, and the first missing id stops the method, so every
		// field after it stays unassigned.
		view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
		target.rootView = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.detail_title, "field 'detail_title'");
		target.detail_title = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.detail_content, "field 'detail_content'");
		target.detail_content = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.detail_img_1, "field 'detail_img_1'");
		target.detail_img_1 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.detail_img_2, "field 'detail_img_2'");
		target.detail_img_2 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.detail_img_3, "field 'detail_img_3'");
		target.detail_img_3 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.detail_img_4, "field 'detail_img_4'");
		target.detail_img_4 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.detail_img_5, "field 'detail_img_5'");
		target.detail_img_5 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.order_number_container, "field 'order_number_container'");
		target.order_number_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.txt_order_number, "field 'txt_order_number'");
		target.txt_order_number = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.order_start_time_container, "field 'order_start_time_container'");
		target.order_start_time_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_start_time, "field 'word_start_time'");
		target.word_start_time = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_start_time, "field 'txt_order_start_time'");
		target.txt_order_start_time = (android.widget.TextView) view;
		// The start phone, start time and start address rows are bound as whole containers so
		// onCreate can hide entire rows with View.GONE for orders whose type is not qusong.
		view = finder.findRequiredView(source, R.id.order_start_phone_container, "field 'order_start_phone_container'");
		target.order_start_phone_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_start_phone, "field 'word_start_phone'");
		target.word_start_phone = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_start_phone, "field 'txt_order_start_phone'");
		target.txt_order_start_phone = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.order_start_address_container, "field 'order_start_address_container'");
		target.order_start_address_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_start_address, "field 'word_start_address'");
		target.word_start_address = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_start_address, "field 'txt_order_start_address'");
		target.txt_order_start_address = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.order_end_time_container, "field 'order_end_time_container'");
		target.order_end_time_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_end_time, "field 'word_end_time'");
		target.word_end_time = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_end_time, "field 'txt_order_end_time'");
		target.txt_order_end_time = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.order_end_phone_container, "field 'order_end_phone_container'");
		target.order_end_phone_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_end_phone, "field 'word_end_phone'");
		target.word_end_phone = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_end_phone, "field 'txt_order_end_phone'");
		target.txt_order_end_phone = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.order_end_address_container, "field 'order_end_address_container'");
		target.order_end_address_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.word_end_address, "field 'word_end_address'");
		target.word_end_address = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_order_end_address, "field 'txt_order_end_address'");
		target.txt_order_end_address = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
		target.txt_money = (android.widget.TextView) view;
		// cut_off_rule is declared as a plain View, so it needs no cast; changing its field type
		// means adding a cast here.
		view = finder.findRequiredView(source, R.id.cut_off_rule, "field 'cut_off_rule'");
		target.cut_off_rule = view;
		// big_imgs_container must be a LinearLayout because the activity adds its own
		// RelativeLayout pager container into it and toggles its visibility.
		view = finder.findRequiredView(source, R.id.big_imgs_container, "field 'big_imgs_container'");
		target.big_imgs_container = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.txt_driver, "field 'txt_driver'");
		target.txt_driver = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.star_img_1, "field 'star_img_1'");
		target.star_img_1 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.star_img_2, "field 'star_img_2'");
		target.star_img_2 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.star_img_3, "field 'star_img_3'");
		target.star_img_3 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.star_img_4, "field 'star_img_4'");
		target.star_img_4 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.star_img_5, "field 'star_img_5'");
		target.star_img_5 = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.txt_review, "field 'txt_review'");
		target.txt_review = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.man_yi_du, "field 'man_yi_du'");
		target.man_yi_du = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.txt_no_img, "field 'txt_no_img'");
		target.txt_no_img = (android.widget.TextView) view;
	}

	/**
	 * Clears every field that inject set, in the same order, so the activity stops holding its
	 * views. A field added to inject without a matching line here keeps its view referenced.
	 */
	public static void reset(com.taltanix.daijia.consumer.kuaituizhangclient.view.activity.PaoTuiOrderOver target)
	{
		target.rootView = null;
		target.detail_title = null;
		target.detail_content = null;
		target.detail_img_1 = null;
		target.detail_img_2 = null;
		target.detail_img_3 = null;
		target.detail_img_4 = null;
		target.detail_img_5 = null;
		target.order_number_container = null;
		target.txt_order_number = null;
		target.order_start_time_container = null;
		target.word_start_time = null;
		target.txt_order_start_time = null;
		target.order_start_phone_container = null;
		target.word_start_phone = null;
		target.txt_order_start_phone = null;
		target.order_start_address_container = null;
		target.word_start_address = null;
		target.txt_order_start_address = null;
		target.order_end_time_container = null;
		target.word_end_time = null;
		target.txt_order_end_time = null;
		target.order_end_phone_container = null;
		target.word_end_phone = null;
		target.txt_order_end_phone = null;
		target.order_end_address_container = null;
		target.word_end_address = null;
		target.txt_order_end_address = null;
		target.txt_money = null;
		target.cut_off_rule = null;
		target.big_imgs_container = null;
		target.txt_driver = null;
		target.star_img_1 = null;
		target.star_img_2 = null;
		target.star_img_3 = null;
		target.star_img_4 = null;
		target.star_img_5 = null;
		target.txt_review = null;
		target.man_yi_du = null;
		target.txt_no_img = null;
	}
}
