package com.veldania.priritor.activity;

/** The share dialog's callback ({@link ShareDataLoader}) under the name the video screen implements. */
public interface ShareActionListener extends ShareDataLoader {
}
