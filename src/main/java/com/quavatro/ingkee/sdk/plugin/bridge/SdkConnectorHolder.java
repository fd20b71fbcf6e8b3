/*
 * Holds the eagerly built SdkConnector that SdkConnector.getInstance returns.
 */
package com.quavatro.ingkee.sdk.plugin.bridge;

class SdkConnectorHolder {
	static final SdkConnector instance = new SdkConnector();
}
