/*
 * Holds the wire format for request and response packets. writeExternal writes the fields into an
 * ObjectOutputStream and readExternal reads them back in the same order. toByteArray and
 * fromByteArray wrap this for datagrams. Host ID and timestamp are read only if bytes remain, so a
 * shorter packet still parses and leaves fHostID null and fHostTimestamp 0. The two factory
 * methods differ only in the type byte.
 */
package com.jp.protection.pub.pro.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class NetworkCheckPacket implements Externalizable {
	/** Product ID */
	protected String fProductID;
	/** License number */
	protected String fLicenseNumber;
	/** Host ID */
	protected String fHostID;
	/** Host timestamp */
	protected long fHostTimestamp;
	/** Packet type */
	protected byte fType = TYPE_REQUEST;
	/** Request identifier */
	public static final byte TYPE_REQUEST = 0;
	/** Response identifier */
	public static final byte TYPE_RESPONSE = 1;
	/** Signature */
	protected String fSignature;

	public String getHostID() {
		return fHostID;
	}

	public long getHostTimestamp() {
		return fHostTimestamp;
	}

	public String getSignature() {
		return fSignature;
	}

	public byte getType() {
		return fType;
	}

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public String getProductID() {
		return fProductID;
	}

	public static NetworkCheckPacket createRequest(String aProductID, String aLicenseNumber, String aSignature,
			String aHostID, long aHostTimestamp) {
		NetworkCheckPacket packet = new NetworkCheckPacket();
		packet.fProductID = aProductID;
		packet.fLicenseNumber = aLicenseNumber;
		packet.fType = TYPE_REQUEST;
		packet.fSignature = aSignature;
		packet.fHostID = aHostID;
		packet.fHostTimestamp = aHostTimestamp;
		return packet;
	}

	public static NetworkCheckPacket createResponce(String aProductID, String aLicenseNumber, String aSignature,
			String aHostID, long aHostTimestamp) {
		NetworkCheckPacket packet = new NetworkCheckPacket();
		packet.fProductID = aProductID;
		packet.fLicenseNumber = aLicenseNumber;
		packet.fType = TYPE_RESPONSE;
		packet.fSignature = aSignature;
		packet.fHostID = aHostID;
		packet.fHostTimestamp = aHostTimestamp;
		return packet;
	}

	/**
	 * The order here must match readExternal exactly.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		writeString(out, fProductID);
		writeString(out, fLicenseNumber);
		writeString(out, fSignature);
		out.writeByte(fType);
		writeString(out, fHostID);
		out.writeLong(fHostTimestamp);
	}

	/**
	 * writeBytes keeps only the low 8 bits of each char, so the written length, a char count,
	 * equals the byte count, but characters above 255 do not round-trip.
	 */
	protected static void writeString(ObjectOutput out, String aString) throws IOException {
		out.writeInt(aString.length());
		out.writeBytes(aString);
	}

	/**
	 * A negative length is rejected. Reading in chunks of at most 1024 bytes avoids allocating a
	 * large declared length up front; a length of 2500 reads 1024, 1024, then 452. readFully
	 * throws if the stream ends early.
	 */
	protected static String readString(ObjectInput in) throws IOException {
		int length = in.readInt();
		if (length < 0) {
			throw new IOException("Invalid string length: " + length);
		}
		byte[] buffer = new byte[Math.min(length, 1024)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.length);
		int remaining = length;
		while (remaining > 0) {
			int count = Math.min(remaining, buffer.length);
			in.readFully(buffer, 0, count);
			bos.write(buffer, 0, count);
			remaining -= count;
		}
		// Decoded with the platform default charset.
		return new String(bos.toByteArray());
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		fProductID = readString(in);
		fLicenseNumber = readString(in);
		fSignature = readString(in);
		fType = in.readByte();

		// Checks remaining buffered bytes so packets that lack the trailing fields are still
		// accepted.
		if (in.available() > 0) {
			fHostID = readString(in);
		}
		if (in.available() > 0) {
			fHostTimestamp = in.readLong();
		}
	}

	/**
	 * ObjectOutputStream writes a stream header that the ObjectInputStream in fromByteArray
	 * expects. flush() pushes the buffered block data into bos.
	 */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(bos);
		writeExternal(os);
		os.flush();
		return bos.toByteArray();
	}

	/**
	 * Offset and length let a received datagram's buffer be parsed in place.
	 */
	public void fromByteArray(byte[] aBytes, int offset, int length) throws ClassNotFoundException, IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(aBytes, offset, length);
		ObjectInputStream is = new ObjectInputStream(bis);
		readExternal(is);
	}
}
