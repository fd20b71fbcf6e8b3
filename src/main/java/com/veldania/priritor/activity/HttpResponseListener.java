package com.veldania.priritor.activity;

/** The share dialog's callback ({@link ShareDataLoader}) under the name the community screen implements. */
public interface HttpResponseListener extends ShareDataLoader {
}
