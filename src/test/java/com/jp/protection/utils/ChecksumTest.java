/*
 * Checks CustomCRC32 and CustomMessageDigest against the standard check values for CRC-32 and MD5.
 */
package com.jp.protection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;

public class ChecksumTest {

	@Test
	public void crc32OfTheCheckString() {
		CustomCRC32 crc = new CustomCRC32();
		crc.proceed("123456789".getBytes());
		// 0xCBF43926 is the standard CRC-32 check value of "123456789".
		assertEquals(0xCBF43926L, crc.getCRC());
	}

	@Test
	public void digestIsResetBetweenUses() {
		CustomMessageDigest digest = CustomMessageDigest.getInstance("MD5");
		digest.update("junk".getBytes());
		digest.reset();
		digest.update("abc".getBytes());
		// reset discards "junk", so this is MD5 of "abc"; %032x keeps leading zeros, and an
		// unknown algorithm name gives null rather than an exception.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", String.format("%032x", new BigInteger(1, digest.getDigest())));
		assertNull(CustomMessageDigest.getInstance("NO-SUCH-DIGEST"));
	}
}
