/*
 * Single-method contract letting callers ask whether something is currently active.
 */
package com.veldania.priritor.im.view;

/**
 * 查询是否处于活动状态的接口
 */
public interface ImActiveChecker {
    boolean isActive();
}
