/* Stand-in for the Baidu map SDK (not served): a point of interest near a reverse-geocoded place. */
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
}
