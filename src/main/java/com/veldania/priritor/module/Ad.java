package com.veldania.priritor.module;

/**
 * An ad entry of an interest's blog list.
 */
public class Ad {
}
