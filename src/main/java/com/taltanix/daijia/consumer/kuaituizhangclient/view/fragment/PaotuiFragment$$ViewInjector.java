/*
 * Binds PaotuiFragment's view fields to the views of an inflated layout, and later clears them
 * again. inject looks up each id through the ButterKnife finder and casts the result to the
 * field's type. reset nulls the same thirteen fields, so each reset pairs with an earlier inject.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.view.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.kuaituizhangclient.R;

public class PaotuiFragment$$ViewInjector
{
	/**
	 * Every lookup is required: the finder fails when an id is missing from the source, and the
	 * quoted field name shows which one in the error. A view of the wrong class fails at the cast
	 * instead.
	 */
	public static void inject(ButterKnife.Finder finder, PaotuiFragment target, Object source)
	{
		target.AdsPager = (ViewPager) finder.findRequiredView(source, R.id.paotui_viewPager, "field 'AdsPager'");
		target.paotuiBtn = (LinearLayout) finder.findRequiredView(source, R.id.btn_paotui, "field 'paotuiBtn'");
		target.dingdanBtn = (LinearLayout) finder.findRequiredView(source, R.id.paotui_dingdan, "field 'dingdanBtn'");
		target.priceBtn = (LinearLayout) finder.findRequiredView(source, R.id.paotui_price, "field 'priceBtn'");
		target.rechargeBtn = (LinearLayout) finder.findRequiredView(source, R.id.paotui_recharge, "field 'rechargeBtn'");
		target.rel_to_personal = (RelativeLayout) finder.findRequiredView(source, R.id.rel_to_personal, "field 'rel_to_personal'");
		target.rel_to_setup = (RelativeLayout) finder.findRequiredView(source, R.id.rel_to_setup, "field 'rel_to_setup'");
		target.PaoTuiCategory = (RelativeLayout) finder.findRequiredView(source, R.id.paotui_category, "field 'PaoTuiCategory'");
		target.qusongContainer = (LinearLayout) finder.findRequiredView(source, R.id.qusong_container, "field 'qusongContainer'");
		target.daimaiContainer = (LinearLayout) finder.findRequiredView(source, R.id.daimai_container, "field 'daimaiContainer'");
		target.paiduiContainer = (LinearLayout) finder.findRequiredView(source, R.id.paidui_container, "field 'paiduiContainer'");
		target.otherContainer = (LinearLayout) finder.findRequiredView(source, R.id.other_container, "field 'otherContainer'");
		target.closeContainer = (ImageView) finder.findRequiredView(source, R.id.close_container, "field 'closeContainer'");
	}

	/**
	 * Dropping these references lets the old view hierarchy be collected while the fragment object
	 * lives on. The fragment must not use these fields again until the next inject.
	 */
	public static void reset(PaotuiFragment target)
	{
		target.AdsPager = null;
		target.paotuiBtn = null;
		target.dingdanBtn = null;
		target.priceBtn = null;
		target.rechargeBtn = null;
		target.rel_to_personal = null;
		target.rel_to_setup = null;
		target.PaoTuiCategory = null;
		target.qusongContainer = null;
		target.daimaiContainer = null;
		target.paiduiContainer = null;
		target.otherContainer = null;
		target.closeContainer = null;
	}
}
