/*
 * Declares string storage by reference: put encrypts a value into storage, get returns it, delete
 * removes one value and resetKeystore replaces the key.
 */
package com.ixvivik.presence.data.repository.datastore;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Encrypted storage of string values, each stored under a reference.
 */
public interface Keystore {

    void put(String data, String reference) throws GeneralSecurityException, IOException;

    /**
     * The implementations here return null when nothing has been stored under the reference.
     */
    String get(String reference) throws GeneralSecurityException, IOException;

    void delete(String reference);

    /**
     * After a reset, values stored earlier no longer decrypt.
     */
    void resetKeystore() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            NoSuchProviderException, KeyStoreException;
}
