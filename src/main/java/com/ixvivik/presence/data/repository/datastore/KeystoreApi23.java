/*
 * Encrypts each value with AES in GCM mode, using a symmetric key generated inside the Android key
 * store, and writes the ciphertext to the file named by the reference. put and get each build a
 * cipher from the same key, IV and tag length, so a file reads back only with the parameters it
 * was written with. The key comes from createKey, which the base constructor calls before this
 * class's constructor body runs.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import timber.log.Timber;

@Deprecated
public class KeystoreApi23 extends BaseKeystore {

    private static final String AES_MODE = "AES/GCM/NoPadding";

    /**
     * Passed as the GCM IV to both put and get; a file decrypts only with the IV it was encrypted
     * with.
     */
    private static final byte[] FIXED_IV = new byte[]{0x22, -22, 0x2, -1, 0x2b, 0x41, -43, 0x7, 0x2d, -23, 0x22, 0x57};

    public KeystoreApi23(Context context) throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, NoSuchProviderException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException,
            UnrecoverableEntryException {
        super(context);
    }

    @Override
    protected void createKey() throws KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // A key is generated only when the alias is missing, so building the store again on a
        // later launch keeps the existing key and earlier files stay readable.
        if (!mKeyStore.containsAlias(KEY_ALIAS)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", ANDROID_KEY_STORE);
            // Randomized encryption is switched off so the key store accepts the IV that put and
            // get supply in init; the block mode and padding must match AES_MODE, or init fails.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setRandomizedEncryptionRequired(false)
                    .build());

            keyGenerator.generateKey();
        }
    }

    @Override
    public String get(String reference) throws GeneralSecurityException, IOException {
        Timber.w("[KEYSTORE] Reading from deprecated keystore! %s", reference);

        try {
            Cipher output = Cipher.getInstance(AES_MODE);
            // The 128-bit tag length has to match the one put uses.
            output.init(Cipher.DECRYPT_MODE, getSecretKey(), new GCMParameterSpec(128, FIXED_IV));

            String filePath = getFilePath(reference);
            // Closing the cipher stream also closes the file stream it wraps.
            try (CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(filePath),
                    output)) {
                // Bytes are gathered one at a time because the plaintext length is unknown until
                // the stream ends; they are then copied into an array and decoded as UTF-8.
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                return new String(bytes, 0, bytes.length, StandardCharsets.UTF_8);
            }
        } catch (FileNotFoundException e) {
            // A missing file means nothing was stored under the reference, so null is returned
            // instead of an error.
            Timber.i(e);
            return null;
        }
    }

    @Override
    public void put(String data, String reference) throws GeneralSecurityException, IOException {
        Timber.w("[KEYSTORE] Writing to deprecated keystore! %s", reference);

        Cipher input = Cipher.getInstance(AES_MODE);
        input.init(Cipher.ENCRYPT_MODE, getSecretKey(), new GCMParameterSpec(128, FIXED_IV));

        String filePath = getFilePath(reference);
        // FileOutputStream truncates an existing file, so put replaces the previous value; close
        // finishes the cipher and appends the authentication tag.
        CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(filePath),
                input);
        cipherOutputStream.write(data.getBytes(StandardCharsets.UTF_8));
        cipherOutputStream.close();
    }

    protected Key getSecretKey() throws GeneralSecurityException {
        // Android key store entries have no password, so null is passed.
        return mKeyStore.getKey(KEY_ALIAS, null);
    }
}
