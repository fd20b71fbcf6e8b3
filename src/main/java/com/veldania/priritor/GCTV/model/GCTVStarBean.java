package com.veldania.priritor.GCTV.model;

import java.io.Serializable;

/**
 * A star search result.
 */
public class GCTVStarBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
