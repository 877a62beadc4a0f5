/*
 * DroidParts entity manager for AppTelsInfo rows, whose findAll reads every row.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.db;

import android.content.Context;

import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;

import java.util.List;

import org.droidparts.persist.sql.EntityManager;

/**
 * The stored service phone numbers.
 */
public class AppTelsInfoEntityManager extends EntityManager<AppTelsInfo> {

    public AppTelsInfoEntityManager(Context ctx) {
        super(AppTelsInfo.class, ctx);
    }

    public List<AppTelsInfo> findAll() {
        // The select has no filter or ordering, so rows come in the database's own order.
        return readAll(select());
    }
}
