/*
 * Implements RSA directly on BigInteger. A nested KeyPairGenerator draws two random probable
 * primes and derives a pair of exponents from them. encode raises each plaintext byte separately
 * to the private exponent modulo N and serializes the results as an array of byte arrays; decode
 * reverses this with the public exponent. Keys are persisted as two serialized BigIntegers,
 * exponent then modulus, and rebuilt as the nested key types. Failures in encoding, decoding and
 * key reading are printed and give a null result instead of an exception.
 */
package com.jp.protection.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

/**
 * This class provides the methods for generating and managing the RSA key pair.
 *
 */
class RSASecurityProvider implements SecurityProvider {

    public static final String NAME = "Version 1";

    /**
     * Returned by getID. The BouncyCastle providers append their key size to the same prefix, so
     * this plain value stays distinct from their IDs.
     */
    public static final String ID = "RSA";
    /**
     * BasicKey holds the exponent and modulo of a public or private
     * RSA Key
     */
    public static class BasicKey {
        /**
         * Exponent of the key: the private exponent for PrivateKeyRSA and its modular inverse for
         * PublicKeyRSA.
         */
        private BigInteger fKey;
        /**
         * Shared RSA modulus N, the product of the generator's two primes.
         */
        private BigInteger fModulo;
        private String fAlgorithm;

        private BasicKey(BigInteger aKey, BigInteger aModulo, String anAlgorithm) {
            fKey = aKey;
            fModulo = aModulo;
            fAlgorithm = anAlgorithm;
        }

        public BigInteger getKey() {
            return fKey;
        }

        public BigInteger getModulo() {
            return fModulo;
        }

        public String getAlgorithm() {
            return fAlgorithm;
        }

        /**
         * No standard format or encoding is offered; keys are persisted through getKeyData, which
         * writes exponent and modulus directly.
         */
        public String getFormat() {
            return null;
        }

        public byte[] getEncoded() {
            return null;
        }

        public String toString() {
            return toString(16);
        }

        /**
         * Renders only the exponent, never the modulus.
         */
        public String toString(int anIntRadix) {
            return fKey.toString(anIntRadix);
        }
    }

    /**
     * The constructors are private, so only code inside RSASecurityProvider can create instances.
     */
    public static class PublicKeyRSA extends BasicKey implements PublicKey {
        private PublicKeyRSA(BigInteger aKey, BigInteger aModulo) {
            this(aKey, aModulo, "RSA");
        }

        private PublicKeyRSA(BigInteger aKey, BigInteger aModulo, String anAlgorithm) {
            super(aKey, aModulo, anAlgorithm);
        }
    }

    private static class PrivateKeyRSA extends BasicKey implements PrivateKey {
        public PrivateKeyRSA(BigInteger aKey, BigInteger aModulo) {
            this(aKey, aModulo, "RSA");
        }

        public PrivateKeyRSA(BigInteger aKey, BigInteger aModulo, String anAlgorithm) {
            super(aKey, aModulo, anAlgorithm);
        }
    }

    /**
     * KeyPairGeneratorRSA is a KeyPairGenerator for the RSA encryption algorithm.
     */
    private static class KeyPairGeneratorRSA extends KeyPairGenerator {
        private static final BigInteger ONE = new BigInteger("1");

        /**
         * Fixed when the generator is constructed, so every key pair from one generator instance
         * shares this modulus.
         */
        private BigInteger N;
        private BigInteger x;
        private BigInteger y;
        /**
         * Bit length used for the private exponent in generateKeyPair, taken from the key length
         * passed to initialize.
         */
        private int strength;
        private SecureRandom random;

        public KeyPairGeneratorRSA() {
            this(512);
        }

        public KeyPairGeneratorRSA(int aKeyLength) {
            this(aKeyLength, null, null);
        }

        /**
         * initialize runs first so that random is set before any prime is drawn. Supplied primes
         * are used as given, without a primality check. Both drawn primes have exactly aKeyLength
         * bits, so N has 2*aKeyLength or 2*aKeyLength-1 bits; 256 gives a 511- or 512-bit modulus.
         */
        public KeyPairGeneratorRSA(int aKeyLength, BigInteger aPrimeX, BigInteger aPrimeY) {
            super("RSA");
            initialize(aKeyLength);
            if (aPrimeX == null || aPrimeY == null) {
                aPrimeX = new BigInteger(aKeyLength, 99, random);
                aPrimeY = new BigInteger(aKeyLength, 99, random);
                // The constructor already returns a probable prime at certainty 99; these loops
                // redraw until the stricter isProbablePrime(100) test also passes.
                while (!aPrimeX.isProbablePrime(100)) {
                    aPrimeX = new BigInteger(aKeyLength, 99, random);
                }
                while (!aPrimeY.isProbablePrime(100)) {
                    aPrimeY = new BigInteger(aKeyLength, 99, random);
                }
            }
            this.x = aPrimeX;
            this.y = aPrimeY;
            this.N = x.multiply(y);
        }

        public void initialize(int aKeyLength) {
            initialize(aKeyLength, null);
        }

        /**
         * Changes only strength and the random source. The primes and N are not regenerated, so a
         * later call affects only the size of future exponents.
         */
        public void initialize(int aKeyLength, SecureRandom aSecureRandom) {
            setStrength(aKeyLength);
            if (aSecureRandom == null) {
                aSecureRandom = new SecureRandom();
            }
            this.random = aSecureRandom;
        }

        /**
         * The private exponent d is a random prime of strength bits, and the public exponent is
         * its inverse modulo (x-1)(y-1). For example, x=5 and y=11 give 40; d=3 yields 27, because
         * 3*27=81=2*40+1. modInverse throws ArithmeticException when d shares a factor with that
         * product, and nothing here catches it.
         */
        public KeyPair generateKeyPair() {
            BigInteger privateExponent = new BigInteger(strength, 99, random);
            while (!privateExponent.isProbablePrime(100)) {
                privateExponent = new BigInteger(strength, 99, random);
            }
            final BigInteger publicExponent = privateExponent.modInverse((x.subtract(ONE)).multiply(y.subtract(ONE)));
            // getAlgorithm returns the "RSA" passed to super, so both keys carry that name and the
            // same N.
            return new KeyPair(new PublicKeyRSA(publicExponent, N, getAlgorithm()), new PrivateKeyRSA(privateExponent, N, getAlgorithm()));
        }

        public int getStrength() {
            return strength;
        }

        public void setStrength(int keyLength) {
            strength = keyLength;
        }

    }

    public String toString() {
        return getName();
    }

    /**
     * This method is used to encode data. Its output format must match the
     * corresponding decode method.
     *
     * @param plaintext
     * @param privateKey
     */

    public byte[] encode(byte[] plaintext, PrivateKey privateKey) {
        // Only keys of this class pass the BasicKey cast. Any other key throws ClassCastException,
        // which the outer catch turns into a null result.
        byte[] result = null;
        try {
            final BigInteger[] encrypted = encode(plaintext, (BasicKey) privateKey);
            // toByteArray gives the two's-complement form, which the BigInteger(byte[])
            // constructor in decode reads back exactly. The whole array is written as one object
            // so that decode needs a single readObject.
            final byte[][] encryptedArray = new byte[encrypted.length][];
            for (int i = 0; i < encrypted.length; i++) {
                encryptedArray[i] = encrypted[i].toByteArray();
            }
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                try {
                    objectOutputStream.writeObject(encryptedArray);
                } finally {
                    objectOutputStream.close();
                }
                result = byteArrayOutputStream.toByteArray();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Method to return the ID of the SecurityProvider.
     */
    public String getID() {
        return ID;
    }

    /**
     * Method to return the name of the SecurityProvider.
     */
    public String getName() {
        return NAME;
    }

    /**
     * Method to encode  data using the private key.
     *
     * @param plaintext
     * @param privateKey
     * @throws ArithmeticException
     */
    private static BigInteger[] encode(byte[] plaintext, BasicKey privateKey) throws ArithmeticException {
        // Each byte becomes its own number in 0..255; signum 1 makes it unsigned, so 0xFF becomes
        // 255 rather than -1. The output therefore holds one number per input byte, and empty
        // input gives an empty array.
        final BigInteger[] bigdigits = new BigInteger[plaintext.length];
        for (int i = 0; i < bigdigits.length; i++) {
            byte[] temp = new byte[1];
            temp[0] = plaintext[i];
            bigdigits[i] = new BigInteger(1, temp);
        }
        final BigInteger[] encrypted = new BigInteger[bigdigits.length];
        final BigInteger key = privateKey.getKey();
        final BigInteger N = privateKey.getModulo();
        for (int i = 0; i < bigdigits.length; i++) {
            // c = m^d mod N for each byte value m.
            encrypted[i] = bigdigits[i].modPow(key, N);
        }
        return encrypted;
    }

    /**
     * This method is used to decode data.
     *
     * @param encrypted
     * @param publicKey
     */
    public byte[] decode(byte[] encrypted, PublicKey publicKey) {
        byte[] result = null;
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encrypted);
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // the data is byte arrays only: no class is created from it
            objectInputStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter("!*"));
            try {
                try {
                    final byte[][] encryptedArray = (byte[][]) objectInputStream.readObject();
                    final BigInteger[] bigEncrypted = new BigInteger[encryptedArray.length];
                    for (int i = 0; i < encryptedArray.length; i++) {
                        bigEncrypted[i] = new BigInteger(encryptedArray[i]);
                    }
                    // A non-BasicKey public key fails this cast, and the exception is caught
                    // above, leaving result null.
                    result = decrypt(bigEncrypted, (BasicKey) publicKey);
                } catch (Exception readEx) {
                    readEx.printStackTrace();
                } finally {
                    objectInputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Method to decrypt data using the public key.
     *
     * @param encrypted
     * @param publicKey
     * @throws ArithmeticException
     */
    private static byte[] decrypt(BigInteger[] encrypted, BasicKey publicKey) throws ArithmeticException {
        final BigInteger[] decrypted = new BigInteger[encrypted.length];
        for (int i = 0; i < decrypted.length; i++) {
            // Since e*d ≡ 1 modulo (x-1)(y-1), raising c to e modulo N gives back m whenever m <
            // N, which holds for byte values.
            decrypted[i] = encrypted[i].modPow(publicKey.getKey(), publicKey.getModulo());
        }
        final byte[] plaintext = new byte[decrypted.length];
        for (int i = 0; i < plaintext.length; i++) {
            // byteValue keeps the low 8 bits, turning the recovered 0..255 back into the signed
            // byte: 255 becomes (byte) -1, which is 0xFF.
            plaintext[i] = decrypted[i].byteValue();
        }
        return plaintext;
    }

    /**
     * Created on the first generateKeyPair call and kept, so later pairs from this provider reuse
     * its primes.
     */
    private KeyPairGeneratorRSA fKeyPairGenerator;

    public KeyPair generateKeyPair() {
        if (fKeyPairGenerator == null) {
            // Uses 256-bit primes regardless of SUPPORTED_KEY_LENGTHS, giving a modulus of about
            // 512 bits.
            fKeyPairGenerator = new KeyPairGeneratorRSA(256);
        }
        return fKeyPairGenerator.generateKeyPair();
    }


    /**
     * This method is used to serialize the key object.
     *
     * @param privateKey
     */
    public byte[] getPrivateKeyData(PrivateKey privateKey) {
        return getKeyData((BasicKey) privateKey);
    }

    /**
     * This method will create a PrivateKey object from the serialized key data.
     *
     * @param keyData
     */
    public PrivateKey getPrivateKey(byte[] keyData) {
        PrivateKeyRSA result = null;
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(keyData);
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                try {
                    // Reads exponent then modulus, the order getKeyData writes them. A stream with
                    // a missing or non-BigInteger object leaves result null.
                    final BigInteger key = (BigInteger) objectInputStream.readObject();
                    final BigInteger modulo = (BigInteger) objectInputStream.readObject();
                    result = new PrivateKeyRSA(key, modulo);
                } catch (Exception readEx) {
                    readEx.printStackTrace();
                } finally {
                    objectInputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public byte[] getPublicKeyData(PublicKey publicKey) {
        return getKeyData((BasicKey) publicKey);
    }

    /**
     * Writes the exponent before the modulus; getPrivateKey and getPublicKey depend on this order.
     */
    private byte[] getKeyData(BasicKey aKey) {
        byte[] result = null;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            try {
                objectOutputStream.writeObject(aKey.getKey());
                objectOutputStream.writeObject(aKey.getModulo());
            } finally {
                objectOutputStream.close();
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public PublicKey getPublicKey(byte[] keyData) {
        PublicKeyRSA result = null;
        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(keyData);
        try {
            final ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            try {
                try {
                    final BigInteger key = (BigInteger) objectInputStream.readObject();
                    final BigInteger modulo = (BigInteger) objectInputStream.readObject();
                    result = new PublicKeyRSA(key, modulo);
                } catch (Exception readEx) {
                    readEx.printStackTrace();
                } finally {
                    objectInputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Only reported through getSupportedKeyLengths; neither the generator nor generateKeyPair
     * checks a length against it.
     */
    private static final int[] SUPPORTED_KEY_LENGTHS = new int[]{64, 128, 256};

    public int[] getSupportedKeyLengths() {
        return SUPPORTED_KEY_LENGTHS;
    }
}
