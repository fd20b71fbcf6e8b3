package com.veldania.priritor.activity;

/** The share dialog's callback ({@link ShareDataLoader}) under the name the host page implements. */
public interface LoadDataCallback extends ShareDataLoader {
}
