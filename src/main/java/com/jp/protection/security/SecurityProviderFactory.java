package com.jp.protection.security;

import dev.util.HashedListStrategy;
import dev.util.collections.HashedBoundList;

import java.util.ArrayList;
import java.util.List;

public class SecurityProviderFactory {

    /**
     * Determine if this security provider is the legacy provider.
     *
     * @param aSecurityProvider - SecurityProvider
     * @return boolean
     */
    public static boolean isLegacySecurityProvider(SecurityProvider aSecurityProvider) {
        // RSASecurityProvider is the legacy provider; the Bouncy Castle providers are not.
        return (aSecurityProvider instanceof RSASecurityProvider);
    }

    // registered providers, keyed by their ID
    private static HashedBoundList fSecurityProviders = new HashedBoundList(
            new ArrayList(),
            new HashedListStrategy() {
                // Providers are looked up by getID: "RSA" for the legacy one, and "RSA - 256" and
                // "RSA - 512" for the Bouncy Castle ones.
                public Object getKeyForObject(Object anObject) {
                    return ((SecurityProvider) anObject).getID();
                }
            });

    protected static SecurityProvider fDefaultSecurityProvider;

    static {
        // Static initialisers run in source order, so fSecurityProviders, declared above, already
        // exists here. The order of SUPPORTED_KEY_LENGTHS sets the default: with {256, 512}, the
        // default is "RSA - 512".
        registerSecurityProvider(new RSASecurityProvider());
        for (int i = 0; i < BouncyCastleSecurityProvider.SUPPORTED_KEY_LENGTHS.length; i++) {
            registerSecurityProvider(new BouncyCastleSecurityProvider(BouncyCastleSecurityProvider.SUPPORTED_KEY_LENGTHS[i]));
        }
        // the last registered provider is the default
        fDefaultSecurityProvider = (SecurityProvider) getSecurityProviders().get(getSecurityProviders().size() - 1);
    }

    public static SecurityProvider getDefaultSecurityProvider() {
        return fDefaultSecurityProvider;
    }

    public static List getSecurityProviders() {
        // Returns the registry itself, so changes made through this list change what is
        // registered.
        return fSecurityProviders;
    }

    /**
     * This method will register a security provider.
     * @param aProvider
     */
    public static void registerSecurityProvider(SecurityProvider aProvider) {
        fSecurityProviders.add(aProvider);
    }

    /**
     * This method will remove the SecurityProvider registered under the
     * specified ID.
     * @param anAlgorithm
     */
    public static void unRegisterSecurityProvider(String anAlgorithm) {
        // Removing the default provider leaves fDefaultSecurityProvider unchanged.
        fSecurityProviders.remove(getSecurityProvider(anAlgorithm));
    }

    /**
     * This will return the SecurityProvider registered under the specified ID.
     * @param anAlgorithm
     */
    public static SecurityProvider getSecurityProvider(String anAlgorithm) {
        return (SecurityProvider) fSecurityProviders.get(anAlgorithm);
    }
}
