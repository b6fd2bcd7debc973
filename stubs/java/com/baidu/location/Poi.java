// Stand-in for Baidu location's Poi (not served): element type of BDLocation.getPoiList(); no POIs
// are known without Baidu's servers, so the list is always empty.
package com.baidu.location;

public class Poi {
}
