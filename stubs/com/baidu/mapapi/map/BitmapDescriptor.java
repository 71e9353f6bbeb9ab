// Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from its callers.
package com.baidu.mapapi.map;

/** A marker's icon: the drawable resource it names (the stand-in map draws every marker as a dot). */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
