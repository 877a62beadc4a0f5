/* Stand-in for the Baidu map SDK (not served): the answer to a forward geocode, never asked here. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
