package com.jp.protection.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * This class implements the RSA Encryption using the Bouncy Castle RSA
 * encryption package.
 */
public class BouncyCastleSecurityProvider implements SecurityProvider {


    //*************************************************************************
    // Static Properties
    //*************************************************************************
    public static final String NAME = "RSA";
    /**
     * ID and name are replaced in the constructor by a form that includes the key size.
     */
    public static final String ID = "RSA";

    /**
     * Runs aData through aCipher, one block at a time when the cipher reports
     * a block size.
     */
    static byte[] doFinal(Cipher aCipher, byte[] aData)
            throws BadPaddingException,
            IllegalBlockSizeException,
            IllegalStateException,
            IOException {
        // Splits the input into blocks of bs bytes, runs doFinal on each and joins the outputs.
        // With bs 10 and 25 bytes of input, the calls get 10, 10 and 5 bytes. A block size of 0
        // means one doFinal over the whole input. Empty input with bs above 0 gives an empty
        // array.
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            final int bs = aCipher.getBlockSize();
            if (bs == 0) {
                stream.write(aCipher.doFinal(aData));
            } else {
                for (int i = 0; i < aData.length; i += bs) {
                    stream.write(aCipher.doFinal(aData, i, (i + bs < aData.length ? bs : aData.length - i)));
                }
            }
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes.
            stream.close();
        }
        return stream.toByteArray();
    }

    static {
        // Registers the Bouncy Castle provider once, when the class loads. getCipher and
        // generateKeyPair look it up by the name "BC".
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * aKeySize must be one of SUPPORTED_KEY_LENGTHS or IllegalArgumentException is thrown. For
     * 512, the ID and name both become "RSA - 512". This keeps each size apart in the factory,
     * both from the other sizes and from the "RSA" ID of RSASecurityProvider.
     */
    public BouncyCastleSecurityProvider(int aKeySize) {
        checkKeySize(aKeySize);
        fKeySize = aKeySize;
        // cache the name and id
        fID = NAME + " - " + fKeySize;
        fName = NAME + " - " + fKeySize;
    }

    public BouncyCastleSecurityProvider() {
        this(512);
    }

    protected void checkKeySize(int aKeySize) {
        boolean valid = false;
        for (int i = 0; !valid && i < SUPPORTED_KEY_LENGTHS.length; i++) {
            valid = SUPPORTED_KEY_LENGTHS[i] == aKeySize;
        }
        if (!valid) {
            throw new IllegalArgumentException("Illegal key size: " + aKeySize);
        }
    }

    /**
     * The constructor always overwrites this value, because the initializer runs before the
     * constructor body.
     */
    protected int fKeySize = 512;

    /**
     * The lazily created Bouncy Castle cipher.
     */
    protected Cipher fCipher;

    /**
     * Decrypt aData using the aPublicKey public key.
     *
     * @param aData      - byte[]
     * @param aPublicKey - PublicKey
     */
    public byte[] decode(byte[] aData, PublicKey aPublicKey) {
        // Returns null on any failure, such as a wrong key or bad padding, after printing the
        // stack trace. The key is the public half of the pair whose private half encoded the data.
        try {
            final Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, aPublicKey);
            return doFinal(cipher, aData);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Encode aData using the aPrivateKey private key.
     *
     * @param aData       - byte[]
     * @param aPrivateKey - PrivateKey
     */
    public byte[] encode(byte[] aData, PrivateKey aPrivateKey) {
        try {
            final Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, aPrivateKey);
            return doFinal(cipher, aData);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Created once per instance and reused. encode and decode call init on it before every use, so
     * no mode or key carries over between calls.
     */
    protected Cipher getCipher() throws NoSuchPaddingException, NoSuchProviderException, NoSuchAlgorithmException {
        if (fCipher == null) {
            fCipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", "BC");
        }
        return fCipher;
    }

    /**
     * Get a new pair of keys.
     */
    public KeyPair generateKeyPair() {
        try {
            final KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "BC");
            // F4 is the public exponent 65537, and the modulus has fKeySize bits. Returns null if
            // the generator cannot be created or initialised.
            gen.initialize(new RSAKeyGenParameterSpec(fKeySize, RSAKeyGenParameterSpec.F4), new SecureRandom());
            return gen.generateKeyPair();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    protected String fName = NAME;
    protected String fID = ID;

    /**
     * Get the current id for the provider.
     *
     * @return java.lang.String
     */
    public String getID() {
        return fID;
    }

    /**
     * Return the provider name.
     *
     * @return String
     */
    public String getName() {
        return fName;
    }

    /**
     * Return the serializable Key stored in aKeyData.  This is used to recreate
     * the Public / Private Key objects.
     */
    protected static Key readKey(byte[] aKeyData) {
        Key result = null;
        // Built outside the try, so a null aKeyData throws NullPointerException to the caller
        // instead of returning null. Any failure while reading returns null, including an object
        // that is not a Key.
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(aKeyData);
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                result = (Key) objectInputStream.readObject();
            } finally {
                objectInputStream.close();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Return the serializable byte array of aKey.  This can be used to store the
     * object to an external source.
     */
    protected static byte[] getKeyData(Key aKey) {
        byte[] result = null;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            try {
                objectOutputStream.writeObject(aKey);
            } finally {
                objectOutputStream.close();
            }
            // Taken only after close, which flushes the bytes the ObjectOutputStream still
            // buffers. The result is the Java serialised form of the whole Key object, which
            // readKey reads back.
            result = byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Get the private key for aKeyData.
     *
     * @return java.security.PrivateKey
     */
    public PrivateKey getPrivateKey(byte[] aKeyData) {
        // The cast is outside readKey's catch, so data holding a public key throws
        // ClassCastException here.
        return (PrivateKey) readKey(aKeyData);
    }

    /**
     * Return a byte array containing a serializable implementations of
     * aPrivateKey.
     *
     * @return byte[]
     */
    public byte[] getPrivateKeyData(PrivateKey aPrivateKey) {
        return getKeyData(aPrivateKey);
    }

    /**
     * Get the public key for aKeyData.
     *
     * @return java.security.PublicKey
     */
    public PublicKey getPublicKey(byte[] aKeyData) {
        return (PublicKey) readKey(aKeyData);
    }

    /**
     * Return a byte array containing a serializable implementations of aPublicKey.
     *
     * @return byte[]
     */
    public byte[] getPublicKeyData(PublicKey aPublicKey) {
        return getKeyData(aPublicKey);
    }

    /**
     * Return the supported key lengths.
     */
    public static final int[] SUPPORTED_KEY_LENGTHS = new int[]{256, 512};

    /**
     * Returns the static array itself, not a copy. checkKeySize and the factory read the same
     * array, so callers must not change it.
     */
    public int[] getSupportedKeyLengths() {
        return SUPPORTED_KEY_LENGTHS;
    }

    public String toString() {
        return getName();
    }
}
