/*
 * Checks the static SecurityProviderFactory registry: the default provider's ID and lookup, the
 * legacy RSA provider, and removal and re-registration of a provider. Each provider must turn its
 * keys into bytes and back. It must also decode with the public key what it encoded with the
 * private key.
 */
package com.jp.protection.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;

import org.junit.Test;

public class SecurityProviderFactoryTest {

	static final byte[] DATA = { (byte) 0xAC, (byte) 0xED, 0, 5, 0x7F, (byte) 0x80, (byte) 0xFF, 'x' };

	/** Keys go to bytes and back, and what the private key encodes the public key decodes. */
	static KeyPair assertRoundTrip(SecurityProvider aProvider) {
		KeyPair keyPair = aProvider.generateKeyPair();
		// The keys pass through their byte form first, so the round trip also proves that
		// getPrivateKey and getPublicKey rebuild usable keys from that data.
		byte[] encoded = aProvider.encode(DATA, aProvider.getPrivateKey(aProvider.getPrivateKeyData(keyPair.getPrivate())));
		byte[] decoded = aProvider.decode(encoded, aProvider.getPublicKey(aProvider.getPublicKeyData(keyPair.getPublic())));
		// DATA holds bytes on both sides of 0x7F, and every one must come back unchanged.
		assertArrayEquals(DATA, decoded);
		return keyPair;
	}

	@Test
	public void defaultProviderIsRsa512AndRoundTrips() {
		SecurityProvider provider = SecurityProviderFactory.getDefaultSecurityProvider();
		assertEquals("RSA - 512", provider.getID());
		// Looking up the default's ID gives the very same instance.
		assertSame(provider, SecurityProviderFactory.getSecurityProvider("RSA - 512"));
		assertRoundTrip(provider);
	}

	@Test
	public void legacyProviderKeepsBytesAbove0x7F() {
		SecurityProvider provider = SecurityProviderFactory.getSecurityProvider("RSA");
		assertTrue(SecurityProviderFactory.isLegacySecurityProvider(provider));
		KeyPair keyPair = assertRoundTrip(provider);
		// a modulus of 512 bits, the provider's longest key length
		assertTrue(((RSASecurityProvider.BasicKey) keyPair.getPublic()).getModulo().bitLength() > 500);
	}

	@Test
	public void unregisteredProviderIsNoLongerFound() {
		SecurityProvider provider = SecurityProviderFactory.getSecurityProvider("RSA - 256");
		SecurityProviderFactory.unRegisterSecurityProvider("RSA - 256");
		try {
			assertNull(SecurityProviderFactory.getSecurityProvider("RSA - 256"));
			// Two providers remain once RSA - 256 is removed.
			assertEquals(2, SecurityProviderFactory.getSecurityProviders().size());
		} finally {
			// Registered again in finally, since the registry is shared by every test in the run.
			SecurityProviderFactory.registerSecurityProvider(provider);
		}
		assertSame(provider, SecurityProviderFactory.getSecurityProvider("RSA - 256"));
	}
}
