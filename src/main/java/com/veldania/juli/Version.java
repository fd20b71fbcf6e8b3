/*
 * Holds a fixed build-stamp string that the library reports as its version.
 */
package com.veldania.juli;

public class Version {

    public static final String VERSION = "2018-01-03-09-57";
}
