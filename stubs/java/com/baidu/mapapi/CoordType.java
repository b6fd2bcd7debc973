// Stand-in for the Baidu map SDK's CoordType (not served): coordinate systems the code names.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
