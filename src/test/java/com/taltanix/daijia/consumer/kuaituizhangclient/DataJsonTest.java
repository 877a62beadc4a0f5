/*
 * Checks how the data classes convert between JSON and objects. Each fromJson maps server keys
 * onto fields and leaves optional fields null or false when they are absent. It returns null when
 * a required key is missing. A Robolectric context is passed because every fromJson and toJson
 * takes one.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.Brand;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.CurrentOrder;
import com.taltanix.daijia.consumer.kuaituizhangclient.data.Member;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataJsonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataClassesMapTheirKeysAndRejectAMissingRequiredKey() throws Exception {
        // The key memberId fills the field memberID; memberName is absent and stays null without
        // failing the parse.
        Member member = Member.fromJson(new JSONObject(
                "{\"memberId\":5,\"memberCompanyId\":200,\"memberAccount\":\"13800000001\",\"memberCanSign\":true}"), context);
        assertEquals(Long.valueOf(5), member.memberID);
        assertEquals(Long.valueOf(200), member.memberCompanyId);
        assertEquals("13800000001", member.memberAccount);
        assertTrue(member.memberCanSign);
        assertNull(member.memberName);
        // Without memberId the member is rejected and fromJson returns null, even though
        // memberAccount is present.
        assertNull(Member.fromJson(new JSONObject("{\"memberAccount\":\"13800000001\"}"), context));

        Brand brand = Brand.fromJson(new JSONObject("{\"id\":3,\"name\":\"奥迪\"}"), context);
        assertEquals(3, brand.id);
        assertEquals("奥迪", brand.name);
        // Brand needs both id and name, so dropping name alone yields null.
        assertNull(Brand.fromJson(new JSONObject("{\"id\":3}"), context));

        CurrentOrder order = CurrentOrder.fromJson(new JSONObject(
                "{\"orderId\":7,\"orderNumber\":\"D7\",\"status\":2,\"orderDriverStar\":4.5,\"orderBookTime\":1765000000000}"), context);
        assertEquals(Long.valueOf(7), order.orderID);
        assertEquals(Integer.valueOf(2), order.status);
        // orderBookTime is read as epoch milliseconds into a Date, so getTime returns exactly
        // 1765000000000.
        assertEquals(1765000000000L, order.orderBookTime.getTime());
        // toJson takes a list and returns an array with one object per order, written back under
        // orderId and orderNumber.
        JSONObject orderJson = CurrentOrder.toJson(Arrays.asList(order), context).getJSONObject(0);
        assertEquals(7, orderJson.getLong("orderId"));
        assertEquals("D7", orderJson.getString("orderNumber"));
        assertNull(CurrentOrder.fromJson(new JSONObject("{\"orderNumber\":\"D7\"}"), context));

        AppTelsInfo tel = AppTelsInfo.fromJson(new JSONObject(
                "{\"companyId\":200,\"city\":\"北京市\",\"isMain\":true,\"tel\":\"010-1\"}"), context);
        assertEquals(Long.valueOf(200), tel.companyID);
        assertTrue(tel.isMain);
        JSONArray tels = AppTelsInfo.toJson(Arrays.asList(tel), context);
        assertEquals(200, tels.getJSONObject(0).getLong("companyId"));
        assertEquals("010-1", tels.getJSONObject(0).getString("tel"));
        // companyId 0 still counts as present, so the entry is built; city stays null and isMain
        // defaults to false.
        AppTelsInfo noCity = AppTelsInfo.fromJson(new JSONObject("{\"companyId\":0}"), context);
        assertNull(noCity.city);
        assertFalse(noCity.isMain);
        // A missing companyId, unlike a zero one, makes fromJson return null.
        assertNull(AppTelsInfo.fromJson(new JSONObject("{\"city\":\"北京市\"}"), context));
    }
}
