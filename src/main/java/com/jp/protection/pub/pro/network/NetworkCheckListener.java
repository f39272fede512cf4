/*
 * Callback given the total copies found, own host included, when the limit is exceeded.
 */
package com.jp.protection.pub.pro.network;

import java.util.EventListener;

public interface NetworkCheckListener extends EventListener {
	public void numberCopiesViolation(NetworkCheck aNetworkCheck, int aNumberCopies);
}
