package com.priritor.special.views.bean;

/**
 * A Bluetooth printer in the printer list: its name and address.
 */
public class PrinterDevice {
    private String name;
    private String address;

    public PrinterDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
