package com.veldania.priritor.module;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;

/**
 * Base of the beans that a reply's body is read into.
 */
public class ResponseObject implements DontObfuscateInterface, Serializable {
}
