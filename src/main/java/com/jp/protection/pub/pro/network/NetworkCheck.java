/*
 * Finds more running copies of one license than allowed by exchanging UDP multicast packets among
 * hosts on a group address. check() starts a background receiver thread on a joined multicast
 * socket if one is not running, clears the set of responders and multicasts a request. Each
 * instance that receives a request with matching signature, product ID and license number answers
 * with a response that carries its host ID and start timestamp. A response from another host that
 * started earlier is recorded by sender address, and once that count reaches fNumberCopies the
 * listeners get the total including this host. Socket settings are read only in
 * createMulticastSocket, so they must be set before start().
 */
package com.jp.protection.pub.pro.network;

import dev.util.StringUtils;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Vector;

public class NetworkCheck {
	public static final int SOCKET_PORT_NUMBER = 1971;
	public static final int SOCKET_TIME_TO_LIVE = 2;
	public static final String SOCKET_GROUP_NAME = "224.0.0.1";
	public static final int SOCKET_BUFFER_SIZE = 1024;
	/**
	 * Passed to setSoTimeout, where 0 means receive blocks with no time limit.
	 */
	public static final int SOCKET_TIMEOUT = 0;
	/**
	 * Static and not final; it is the default for fSignature, and packets whose signature differs
	 * are ignored.
	 */
	public static String SIGNTATURE = "ExampleVendor-Protection!";

	/** Properties */
	protected int fSocketPortNumber = SOCKET_PORT_NUMBER;
	protected int fSocketTimeToLive = SOCKET_TIME_TO_LIVE;
	protected String fSocketGroupName = SOCKET_GROUP_NAME;
	protected int fSocketBufferSize = SOCKET_BUFFER_SIZE;
	protected int fSocketTimeout = SOCKET_TIMEOUT;
	protected String fHostID;
	/**
	 * Taken once at construction and used to rank hosts: a response counts only if its timestamp
	 * is smaller than ours. With host A at 1000 and host B at 2000, B counts A's response but A
	 * ignores B's, so the earliest started copy is never flagged.
	 */
	protected long fHostTimestamp = System.currentTimeMillis();
	protected String fSignature = SIGNTATURE;

	/** Socket object */
	protected MulticastSocket fMulticastSocket;
	/** Runner thread */
	protected Thread fRunnerTread;
	/** Running flag */
	protected boolean fRunning = false;

	public NetworkCheck() {
		super();

		// On any failure fHostID stays null and the error is only printed when verbose.
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			fHostID = localHost.getHostName();
			if (fHostID == null) {
				fHostID = localHost.toString();
			}
		} catch (Exception ex) {
			error(ex);
		}
	}

	/**
	 * @return Returns the socketTimeout.
	 */
	public int getSocketTimeout() {
		return fSocketTimeout;
	}

	/**
	 * @param aSocketTimeout
	 *            The socketTimeout to set.
	 */
	public void setSocketTimeout(int aSocketTimeout) {
		fSocketTimeout = aSocketTimeout;
	}

	/**
	 * @return Returns the socketBufferSize.
	 */
	public int getSocketBufferSize() {
		return fSocketBufferSize;
	}

	/**
	 * @param aSocketBufferSize
	 *            The socketBufferSize to set.
	 */
	public void setSocketBufferSize(int aSocketBufferSize) {
		fSocketBufferSize = aSocketBufferSize;
	}

	/**
	 * @return Returns the socketGroupName.
	 */
	public String getSocketGroupName() {
		return fSocketGroupName;
	}

	/**
	 * @param aSocketGroupName
	 *            The socketGroupName to set.
	 */
	public void setSocketGroupName(String aSocketGroupName) {
		fSocketGroupName = aSocketGroupName;
		// Drops the cached address so the next getGroup() resolves the new name.
		fGroup = null;
	}

	/**
	 * @return Returns the socketTimeToLive.
	 */
	public int getSocketTimeToLive() {
		return fSocketTimeToLive;
	}

	/**
	 * @param aSocketTimeToLive
	 *            The socketTimeToLive to set.
	 */
	public void setSocketTimeToLive(int aSocketTimeToLive) {
		fSocketTimeToLive = aSocketTimeToLive;
	}

	/**
	 * @return Returns the socketPortNumber.
	 */
	public int getSocketPortNumber() {
		return fSocketPortNumber;
	}

	/**
	 * @param aSocketPortNumber
	 *            The socketPortNumber to set.
	 */
	public void setSocketPortNumber(int aSocketPortNumber) {
		fSocketPortNumber = aSocketPortNumber;
	}

	/**
	 * fRunning becomes true only inside the runner thread, after it has read the receive buffer
	 * size.
	 */
	public synchronized void start() {
		if (fRunning) {
			return;
		}

		createMulticastSocket();
		fRunnerTread = new Thread(new Runnable() {
			public void run() {
				try {
					// The buffer is sized from the socket's receive buffer; fSocketBufferSize sets
					// only the send buffer.
					int size = fMulticastSocket.getReceiveBufferSize();
					DatagramPacket datagramPacket = new DatagramPacket(new byte[size], size);
					fRunning = true;
					try {
						while (fRunning) {
							// One packet object is reused for every receive.
							fMulticastSocket.receive(datagramPacket);
							processDatagramPacket(datagramPacket);
						}
					} catch (Exception ex) {
					}
					// Any exception ends the loop, including the one thrown when stop() closes the
					// socket; stop() then returns at once because fRunning is already false.
					stop();
				} catch (Exception ex) {
					error(ex);
				}
			}
		});
		fRunnerTread.start();
	}

	private void error(Exception ex) {
		if (isVerbose())
			ex.printStackTrace();
	}

	public synchronized void stop() {
		if (!fRunning) {
			return;
		}

		// Clearing the flag first ends the receive loop, and closing the socket in
		// releaseMulticastSocket unblocks a pending receive.
		fRunning = false;
		if (fRunnerTread.isAlive())
			fRunnerTread.interrupt();
		releaseMulticastSocket();
	}

	protected boolean isRunning() {
		return fRunning;
	}

	/**
	 * @return Returns the productID.
	 */
	public String getProductID() {
		return fProductID;
	}

	/**
	 * @param aProductID
	 *            The productID to set.
	 */
	public void setProductID(String aProductID) {
		fProductID = aProductID;
	}

	/**
	 * @return Returns the licenseNumber.
	 */
	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	/**
	 * @param aLicenseNumber
	 *            The licenseNumber to set.
	 */
	public void setLicenseNumber(String aLicenseNumber) {
		fLicenseNumber = aLicenseNumber;
	}

	/**
	 * @return Returns the numberCopies.
	 */
	public int getNumberCopies() {
		return fNumberCopies;
	}

	/**
	 * @param aNumberCopies
	 *            The numberCopies to set.
	 */
	public void setNumberCopies(int aNumberCopies) {
		fNumberCopies = aNumberCopies;
	}

	/**
	 * Addresses of earlier-started hosts that answered since the last check(); being a set,
	 * repeated responses from one address count once.
	 */
	protected HashSet fResponceAddresses = new HashSet();
	protected String fProductID;
	protected String fLicenseNumber;
	/**
	 * With the default 0, the first counted response already fires a violation, since a size of 1
	 * is at least 0.
	 */
	protected int fNumberCopies = 0;
	protected InetAddress fGroup;

	/**
	 * start() launches the receiver thread asynchronously; the responder set is cleared so each
	 * check counts afresh.
	 */
	public synchronized void check() {
		if (!isRunning()) {
			start();
		}
		fResponceAddresses.clear();
		sendRequest(fProductID, fLicenseNumber);
	}

	/**
	 * @param aPacket
	 *            The packet to multicast to the group.
	 */
	protected void send(NetworkCheckPacket aPacket) {
		// The socket is null before start(), after stop(), or when creating it failed.
		if (fMulticastSocket == null) {
			throw new IllegalStateException("Network check is not started");
		}

		try {
			// The bytes are parsed back before sending; if that throws, the error is reported and
			// nothing is sent.
			byte[] bytes = aPacket.toByteArray();
			// make sure the serialized packet can be read back before sending it
			aPacket.fromByteArray(bytes, 0, bytes.length);

			DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, getGroup(),
					getSocketPortNumber());
			fMulticastSocket.send(datagramPacket);
		} catch (Exception ex) {
			error(ex);
		}
	}

	/**
	 * Reads the current port, TTL, buffer size and timeout; a failure is reported through error()
	 * and leaves the socket not fully set up.
	 */
	protected synchronized void createMulticastSocket() {
		try {
			fMulticastSocket = new MulticastSocket(getSocketPortNumber());
			fMulticastSocket.setTimeToLive(getSocketTimeToLive());
			fMulticastSocket.setSendBufferSize(getSocketBufferSize());
			fMulticastSocket.setSoTimeout(getSocketTimeout());
			fMulticastSocket.joinGroup(getGroup());
		} catch (Exception ex) {
			error(ex);
		}
	}

	/**
	 * Resolved lazily and cached until setSocketGroupName clears it.
	 */
	protected InetAddress getGroup() throws UnknownHostException {
		if (fGroup == null) {
			fGroup = InetAddress.getByName(getSocketGroupName());
		}
		return fGroup;
	}

	protected synchronized void releaseMulticastSocket() {
		try {
			fMulticastSocket.leaveGroup(getGroup());
			fMulticastSocket.close();
			fMulticastSocket = null;
		} catch (Exception ex) {
			error(ex);
		}
	}

	public boolean isVerbose() {
		return fVerbose;
	}

	public void setVerbose(boolean aVerbose) {
		fVerbose = aVerbose;
	}

	protected boolean fVerbose = true;

	private transient Vector fNetworkCheckListeners;

	protected void processDatagramPacket(DatagramPacket aDatagramPacket) {
		try {
			NetworkCheckPacket packet = new NetworkCheckPacket();
			packet.fromByteArray(aDatagramPacket.getData(), aDatagramPacket.getOffset(), aDatagramPacket.getLength());
			// fProductID and fLicenseNumber must be set; a null makes this comparison throw, which
			// error() handles and the packet is dropped.
			if (fSignature.equals(packet.getSignature()) && fProductID.equals(packet.getProductID())
					&& fLicenseNumber.equals(packet.getLicenseNumber())) {
				if (packet.getType() == NetworkCheckPacket.TYPE_REQUEST) {
					// Every matching request is answered, whatever host sent it.
					sendResponce(fProductID, fLicenseNumber);
				} else if (packet.getType() == NetworkCheckPacket.TYPE_RESPONSE
						&& !StringUtils.equals(packet.getHostID(), fHostID) && packet.getHostTimestamp() < fHostTimestamp) {
					// another host that started earlier uses the same license
					fResponceAddresses.add(aDatagramPacket.getAddress());
					// With fNumberCopies 2, the second distinct earlier host makes the size 2 and
					// fires with a total of 3, this host included.
					if (fResponceAddresses.size() >= fNumberCopies) {
						fireNumberCopiesViolation(this, fResponceAddresses.size() + 1);
					}
				}
			}
		} catch (Exception ex) {
			error(ex);
		}
	}

	protected void sendResponce(String aProductID, String aLicenseNumber) {
		send(NetworkCheckPacket.createResponce(aProductID, aLicenseNumber, fSignature, fHostID, fHostTimestamp));
	}

	protected void sendRequest(String aProductID, String aLicenseNumber) {
		send(NetworkCheckPacket.createRequest(aProductID, aLicenseNumber, fSignature, fHostID, fHostTimestamp));
	}

	/**
	 * @return Returns the signature.
	 */
	public String getSignature() {
		return fSignature;
	}

	/**
	 * @param aSignature
	 *            The signature to set.
	 */
	public void setSignature(String aSignature) {
		fSignature = aSignature;
	}

	/**
	 * Listener lists are copy-on-write, so fireNumberCopiesViolation can iterate a snapshot
	 * without holding the lock.
	 */
	public synchronized void removeNetworkCheckListener(NetworkCheckListener l) {
		if (fNetworkCheckListeners != null && fNetworkCheckListeners.contains(l)) {
			Vector v = (Vector) fNetworkCheckListeners.clone();
			v.removeElement(l);
			fNetworkCheckListeners = v;
		}
	}

	public synchronized void addNetworkCheckListener(NetworkCheckListener l) {
		Vector v = fNetworkCheckListeners == null ? new Vector(2) : (Vector) fNetworkCheckListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fNetworkCheckListeners = v;
		}
	}

	protected void fireNumberCopiesViolation(NetworkCheck aNetworkCheck, int aNumberCopies) {
		if (fNetworkCheckListeners != null) {
			// The local reference keeps one snapshot even if listeners are added or removed during
			// delivery.
			Vector listeners = fNetworkCheckListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((NetworkCheckListener) listeners.elementAt(i)).numberCopiesViolation(aNetworkCheck, aNumberCopies);
		}
	}
}
