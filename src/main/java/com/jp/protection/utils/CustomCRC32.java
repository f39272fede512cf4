/*
 * Exposes the JDK CRC32 checksum under two other names: proceed adds bytes to the running sum and
 * getCRC reads it.
 */
package com.jp.protection.utils;

import java.util.zip.CRC32;

/**
 * <p>Point : no synchronization..</p>
 *
 */
public class CustomCRC32 extends CRC32 {

    public CustomCRC32() {

    }

    public void proceed(byte[] aBytes) {
        super.update(aBytes);
    }

    public long getCRC() {
        return super.getValue();
    }

}
