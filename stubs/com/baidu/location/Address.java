/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * street address of a fix (null fields when none is known).
 */
package com.baidu.location;

public class Address {

    public final String street;
    public final String streetNumber;

    Address(String street, String streetNumber) {
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
