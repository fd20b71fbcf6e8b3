package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A community a live offers to join.
 */
public class CommunityBean implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;
}
