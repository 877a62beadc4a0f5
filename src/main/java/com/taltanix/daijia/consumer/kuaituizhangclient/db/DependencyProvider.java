/*
 * Builds one DBOpenHelper per provider and returns that same helper from every getDBOpenHelper
 * call, so all entity managers share one helper.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.db;

import android.content.Context;

import org.droidparts.AbstractDependencyProvider;
import org.droidparts.persist.sql.AbstractDBOpenHelper;

/**
 * Named in the manifest's "droidparts_dependency_provider" meta-data; DroidParts' EntityManager
 * reaches the database through it.
 */
public class DependencyProvider extends AbstractDependencyProvider {

    private final DBOpenHelper dbOpenHelper;

    public DependencyProvider(Context ctx) {
        super(ctx);
        dbOpenHelper = new DBOpenHelper(ctx);
    }

    @Override
    public AbstractDBOpenHelper getDBOpenHelper() {
        return dbOpenHelper;
    }
}
