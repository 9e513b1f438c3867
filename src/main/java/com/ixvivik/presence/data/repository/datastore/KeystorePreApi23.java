/*
 * Encrypts each value with an RSA key pair kept in the Android key store, using PKCS#1 padding.
 * put encrypts with the public key taken from the pair's certificate, and get decrypts with the
 * private key. The ciphertext goes to the file the base class maps the reference to. The pair is
 * made by createKey when the base constructor runs.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

/**
 * Provides message encryption with keys from the Android key store by using PKCS#1 encryption.
 */
@Deprecated
public class KeystorePreApi23 extends BaseKeystore {

    /**
     * A 2048-bit key with PKCS#1 padding holds at most 245 plaintext bytes in its single block,
     * which caps the UTF-8 length of a stored value.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public KeystorePreApi23(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException, UnrecoverableEntryException {
        super(context);
    }

    @Override
    public void createKey() throws KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // A pair is generated only when the alias is missing, so existing values stay readable
        // across constructions.
        if (!mKeyStore.containsAlias(KEY_ALIAS)) {
            // The certificate the generator builds is valid from now for 100 years; the subject
            // and serial number are fixed values that nothing here reads back.
            Calendar start = Calendar.getInstance(Locale.getDefault());
            Calendar end = Calendar.getInstance(Locale.getDefault());
            end.add(Calendar.YEAR, 100);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                    .setAlias(KEY_ALIAS)
                    .setKeyType(KeyProperties.KEY_ALGORITHM_RSA)
                    .setKeySize(2048)
                    .setSubject(new X500Principal("CN=test"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(KeyProperties
                    .KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            kpGenerator.initialize(spec);
            kpGenerator.generateKeyPair();
        }
    }

    @Override
    public String get(String reference) throws GeneralSecurityException, IOException {
        Timber.w("[KEYSTORE] Reading from deprecated keystore! %s", reference);

        try {
            // The cast relies on createKey having stored a key pair under the alias; getEntry
            // returns null when the alias is absent, for example after deleteKeystore without a
            // following createKey.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEY_ALIAS, null);
            RSAPrivateKey privateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();

            // The cipher is requested from the provider named by PROVIDER rather than by default
            // lookup.
            Cipher output = Cipher.getInstance(TRANSFORMATION, PROVIDER);
            output.init(Cipher.DECRYPT_MODE, privateKey);

            String filePath = getFilePath(reference);
            CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(filePath),
                    output);

            try {
                // The plaintext is gathered byte by byte because its length is unknown until the
                // stream ends, then decoded as UTF-8.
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
            } finally {
                // Closing the cipher stream also closes the underlying file stream.
                cipherInputStream.close();
            }
        } catch (FileNotFoundException e) {
            // A missing file means nothing was stored under the reference, so null is returned.
            Timber.i(e);
            return null;
        }
    }

    @Override
    public void put(String data, String reference) throws GeneralSecurityException, IOException {
        Timber.w("[KEYSTORE] Writing to deprecated keystore! %s", reference);

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) mKeyStore.getEntry(KEY_ALIAS, null);
        // The public key is read from the entry's certificate, so encryption never touches the
        // private key.
        RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

        Cipher input = Cipher.getInstance(TRANSFORMATION, PROVIDER);
        input.init(Cipher.ENCRYPT_MODE, publicKey);

        String filePath = getFilePath(reference);
        // FileOutputStream replaces any earlier content of the file; the cipher writes its single
        // block only when close runs its final step.
        CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(filePath),
                input);
        cipherOutputStream.write(data.getBytes(StandardCharsets.UTF_8));
        cipherOutputStream.close();
    }
}
