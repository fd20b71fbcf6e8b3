/*
 * Holds a logistics response: three lists of TransportInfo entries, a list of strings, a jump URL
 * and a nested OrderInfo with the shipment's addresses, goods name, weight and cubage. Each field
 * is reached only through a plain getter and setter, with no checks or conversion. Every setter
 * stores the reference it is given, so a list the caller changes after setting is changed here
 * too. Both classes extend ResponseObject and add no behaviour of their own.
 */
package com.priritor.special.models;

import com.veldania.priritor.module.ResponseObject;

import java.util.ArrayList;

public class LogisticsBean extends ResponseObject {

    /**
     * The three TransportInfo lists share one element type but are kept apart, and each stays null
     * until its setter runs.
     */
    private ArrayList<TransportInfo> car_long;
    private ArrayList<TransportInfo> car_type;
    private ArrayList<TransportInfo> transportInfos;
    private String jumpUrl;
    private OrderInfo orderInfo;
    private ArrayList<String> degree;

    public ArrayList<TransportInfo> getCar_long() {
        return car_long;
    }

    public void setCar_long(ArrayList<TransportInfo> car_long) {
        this.car_long = car_long;
    }

    public ArrayList<TransportInfo> getCar_type() {
        return car_type;
    }

    public void setCar_type(ArrayList<TransportInfo> car_type) {
        this.car_type = car_type;
    }

    public ArrayList<TransportInfo> getTransportInfos() {
        return transportInfos;
    }

    public void setTransportInfos(ArrayList<TransportInfo> transportInfos) {
        this.transportInfos = transportInfos;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<String> getDegree() {
        return degree;
    }

    public void setDegree(ArrayList<String> degree) {
        this.degree = degree;
    }

    public static class OrderInfo extends ResponseObject {

        private String send_address;
        private String recive_address;
        private String goods_name;
        /**
         * Weight and cubage are kept as text, so any number format or unit comes from whoever sets
         * them, and nothing here parses or checks it.
         */
        private String weight;
        private String cubage;

        public String getSend_address() {
            return send_address;
        }

        public void setSend_address(String send_address) {
            this.send_address = send_address;
        }

        public String getRecive_address() {
            return recive_address;
        }

        public void setRecive_address(String recive_address) {
            this.recive_address = recive_address;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCubage() {
            return cubage;
        }

        public void setCubage(String cubage) {
            this.cubage = cubage;
        }
    }
}
