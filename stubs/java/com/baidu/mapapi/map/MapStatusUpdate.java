// Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change BaiduMap applies to its status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    /** A full or partial new status, or null for a zoom step. */
    final MapStatus status;
    /** Zoom levels to add (for zoomIn/zoomOut). */
    final float zoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        this.status = status;
        this.zoomBy = zoomBy;
    }
}
