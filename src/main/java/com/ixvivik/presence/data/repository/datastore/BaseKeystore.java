/*
 * Keeps one key under a fixed alias in the Android key store and maps each reference to a file of
 * that name in the app's private files directory. The constructor opens the key store and then
 * calls the subclass's createKey, so a key exists before put or get can run. Subclasses supply the
 * key type and cipher. copy, delete and resetKeystore act only on files or on the key and never
 * decrypt anything.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * Stores values in encrypted files, protected by a key held in the Android key store.
 */
@Deprecated
abstract class BaseKeystore implements Keystore {

    protected final Context mContext;
    protected final KeyStore mKeyStore;
    protected final String KEY_ALIAS = "presli";
    protected static final String PROVIDER = "AndroidOpenSSL";
    protected static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /**
     * createKey runs here, before any subclass constructor body, so implementations may rely only
     * on mContext, mKeyStore and the constants.
     */
    protected BaseKeystore(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException {

        this.mContext = context;

        mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        mKeyStore.load(null);

        createKey();
    }

    /**
     * The encrypted bytes are copied unchanged, so the destination reference decrypts with the
     * same key as the source.
     */
    public void copy(String srcKey, String destKey) throws IOException {

        File srcFile = new File(this.getFilePath(srcKey));
        File dstFile = new File(this.getFilePath(destKey));
        FileUtils.copyFile(srcFile, dstFile);
    }

    /**
     * Once the alias is gone, createKey makes a fresh key, so files written under the old key stay
     * on disk but no longer decrypt.
     */
    @Override
    public void resetKeystore() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException, KeyStoreException {
        deleteKeystore();
        createKey();
    }

    public void deleteKeystore() {
        deleteKey(KEY_ALIAS);
    }

    /**
     * A failed deletion is only logged; resetKeystore then finds the alias still present and
     * createKey keeps the old key.
     */
    private void deleteKey(String keyAlias) {
        try {
            mKeyStore.deleteEntry(keyAlias);
        } catch (KeyStoreException e) {
            Timber.e(e);
        }
    }

    /**
     * For reference "token" the path is the files directory, then the separator, then "token"; a
     * reference that contains the separator names a file in a subdirectory.
     */
    protected String getFilePath(String reference) {
        return mContext.getFilesDir().getAbsolutePath() + File.separator + reference;
    }

    protected abstract void createKey() throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException;

    /**
     * deleteQuietly ignores a missing file, so deleting an unknown reference does nothing.
     */
    @Override
    public void delete(String reference) {
        String path = getFilePath(reference);
        File file = new File(path);
        FileUtils.deleteQuietly(file);
    }
}
