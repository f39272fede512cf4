/*
 * Wraps a java.security.MessageDigest so callers can feed byte arrays with update, read the hash
 * with getDigest and start over with reset. The static factory looks the algorithm up by name.
 */
package com.jp.protection.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Point : no synchronization..</p>
 *
 */
public class CustomMessageDigest {

    public static CustomMessageDigest getInstance(String anAlgorithm) {
        try {
            return new CustomMessageDigest(MessageDigest.getInstance(anAlgorithm));
        } catch (NoSuchAlgorithmException ex) {
            //TODO: print something..
        }
        // An unknown algorithm name ends here, so callers get null instead of an exception and
        // must check the result.
        return null;
    }

    protected MessageDigest fMessageDigest;

    public CustomMessageDigest(MessageDigest aMessageDigest) {
        fMessageDigest = aMessageDigest;
    }

    public void reset() {
        fMessageDigest.reset();
    }

    public void update(byte[] aBytes) {
        fMessageDigest.update(aBytes);
    }

    /**
     * MessageDigest.digest also resets the wrapped digest, so the next update starts a new hash.
     */
    public byte[] getDigest() {
        return fMessageDigest.digest();
    }

}
