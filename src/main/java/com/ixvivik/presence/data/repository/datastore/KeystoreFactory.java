/*
 * Picks the key store implementation by platform level: the AES/GCM store from API 23 (M) on and
 * the RSA store below it. Any setup failure is logged and rethrown as an unchecked
 * IllegalStateException.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.content.Context;
import android.os.Build;

import timber.log.Timber;

@Deprecated
public class KeystoreFactory {

    private final Context mContext;

    public KeystoreFactory(Context context) {
        mContext = context;
    }

    public Keystore getKeystore() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return new KeystoreApi23(mContext);
            } else {
                return new KeystorePreApi23(mContext);
            }
        } catch (Exception e) {
            Timber.e(e);
            throw new IllegalStateException(e);
        }
    }
}
