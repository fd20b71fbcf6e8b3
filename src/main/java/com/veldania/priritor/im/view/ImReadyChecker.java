/*
 * Single-method contract letting callers ask whether something is ready.
 */
package com.veldania.priritor.im.view;

/**
 * 查询是否就绪的接口
 */
public interface ImReadyChecker {
    boolean isReady();
}
