// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi.map;

/** A point of interest on the map; the stand-in map has none, so it never hands one out. */
public class MapPoi {
}
