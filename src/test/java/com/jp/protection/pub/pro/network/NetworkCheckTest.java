/*
 * Runs two NetworkCheck instances in one process on the same port and group, each posing as a
 * separate host through its host ID and start time. The earlier one is started and listens, and
 * the later one checks once. A listener on the later one records the copy count and counts down a
 * latch on a violation. Both are stopped after each test.
 */
package com.jp.protection.pub.pro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

public class NetworkCheckTest {

	NetworkCheck fEarlier;
	NetworkCheck fLater;

	/** A check on this machine only, as if on a host of its own started at the given time. */
	static NetworkCheck newCheck(String aHostID, long aStarted, String aLicenseNumber) {
		NetworkCheck result = new NetworkCheck();
		// Time to live 0 keeps the group packets on this machine.
		result.setSocketTimeToLive(0);
		result.setSocketPortNumber(19871);
		result.setSocketGroupName("239.255.19.71");
		result.setProductID("Prod");
		result.setLicenseNumber(aLicenseNumber);
		result.setNumberCopies(1);
		// Host ID and timestamp are set directly so two checks in one process look like two hosts;
		// the larger timestamp marks the copy started second.
		result.fHostID = aHostID;
		result.fHostTimestamp = aStarted;
		return result;
	}

	@After
	public void stop() {
		fEarlier.stop();
		fLater.stop();
	}

	@Test
	public void theCopyStartedLaterSeesTwoCopies() throws Exception {
		fEarlier = newCheck("host-a", 1000, "L-1");
		fLater = newCheck("host-b", 2000, "L-1");
		final CountDownLatch violation = new CountDownLatch(1);
		final AtomicInteger copies = new AtomicInteger();
		fLater.addNetworkCheckListener(new NetworkCheckListener() {
			public void numberCopiesViolation(NetworkCheck aNetworkCheck, int aNumberCopies) {
				copies.set(aNumberCopies);
				violation.countDown();
			}
		});
		fEarlier.start();
		// Gives the earlier check time to start before the later one checks.
		Thread.sleep(300);
		fLater.check();
		assertTrue(violation.await(10, TimeUnit.SECONDS));
		// One copy is allowed, and the later check counts the earlier copy and itself, so it
		// reports 2.
		assertEquals(2, copies.get());
	}

	@Test
	public void anotherLicenseNumberIsNoViolation() throws Exception {
		fEarlier = newCheck("host-a", 1000, "L-1");
		fLater = newCheck("host-b", 2000, "L-2");
		final CountDownLatch violation = new CountDownLatch(1);
		fLater.addNetworkCheckListener(new NetworkCheckListener() {
			public void numberCopiesViolation(NetworkCheck aNetworkCheck, int aNumberCopies) {
				violation.countDown();
			}
		});
		fEarlier.start();
		Thread.sleep(300);
		fLater.check();
		// Two seconds without a listener call shows that checks with different licence numbers do
		// not count each other.
		assertTrue(!violation.await(2, TimeUnit.SECONDS));
	}
}
