/*
 * Stand-in for the Baidu map SDK (not served). Reverse geocoding hands on to Android's own
 * Geocoder on a worker thread and answers the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder(Context context) {
        this.context = context;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder(SDKInitializer.getContext());
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener; a lookup still under way then reports to no one. */
    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = lookUp(option);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    private ReverseGeoCodeResult lookUp(ReverseGeoCodeOption option) {
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        List<Address> addresses = null;
        try {
            // Android's Geocoder answers here in place of Baidu's service, so results depend on
            // the device's own geocoding backend.
            addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(option.location.latitude, option.location.longitude, 1);
        } catch (IOException e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return new ReverseGeoCodeResult(null, pois);
        }
        Address address = addresses.get(0);
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.city = address.getLocality();
        component.district = address.getSubLocality();
        component.street = address.getThoroughfare();
        component.streetNumber = address.getSubThoroughfare();
        // The POI list holds at most this one premises name, where Baidu's result lists the places
        // nearby.
        if (address.getPremises() != null) {
            PoiInfo poi = new PoiInfo();
            poi.name = address.getPremises();
            pois.add(poi);
        }
        return new ReverseGeoCodeResult(component, pois);
    }
}
