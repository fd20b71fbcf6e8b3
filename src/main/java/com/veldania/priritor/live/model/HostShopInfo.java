package com.veldania.priritor.live.model;

import app.live.GoodsAdapter;
import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A goods item of the host's shop.
 */
public class HostShopInfo implements IDontObfuscate, Serializable, GoodsAdapter.GoodsItem {
    private static final long serialVersionUID = 1L;

    private String goodsImageUrl;
    private String goodsTitle;
    private String goodsUrl;
    private String goodsPrice;

    @Override
    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    @Override
    public String getGoodsTitle() {
        return goodsTitle;
    }

    @Override
    public String getGoodsUrl() {
        return goodsUrl;
    }

    @Override
    public String getGoodsPrice() {
        return goodsPrice;
    }
}
