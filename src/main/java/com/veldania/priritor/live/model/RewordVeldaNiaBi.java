package com.veldania.priritor.live.model;

import com.veldania.priritor.live.net.IDontObfuscate;

import java.io.Serializable;

/**
 * A coin reward sent as an IM command.
 */
public class RewordVeldaNiaBi implements IDontObfuscate, Serializable {
    private static final long serialVersionUID = 1L;
}
