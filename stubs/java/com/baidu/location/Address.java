// Stand-in for Baidu location's Address (not served): the address part of a BDLocation.
package com.baidu.location;

public class Address {
    /** Full address text, or null when no address is known. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
