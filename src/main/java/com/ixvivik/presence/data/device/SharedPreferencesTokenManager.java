/*
 * Keeps one token set as a JSON string under a single preferences key and keeps a logged-in flag
 * beside it. storeTokens copies the network entity into a disk entity, serialises it with Moshi,
 * and writes the JSON and a true flag in one edit. removeTokens drops the JSON and sets the flag
 * to false in one edit. Both getters parse that same JSON and return one field, or null when
 * nothing has been stored.
 */
package com.ixvivik.presence.data.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.R;
import com.ixvivik.presence.data.model.disk.TokenEntity;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.model.net.TokenRestEntity;
import com.squareup.moshi.Moshi;

import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharedPreferencesTokenManager implements TokenManager {
    /**
     * Single key for the whole serialised token set; both getters and both writers must use this
     * same key.
     */
    private static final String TOKENS_JSON = "tokens";

    protected final Logger LOG;

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;
    private final Moshi moshi = JsonConfiguration.provideMoshi();

    public SharedPreferencesTokenManager(final Context context, @Named("com.ixvivik.presence.CREDENTIALS") final SharedPreferences
            sharedPreferences) {
        LOG = LoggerFactory.getLogger(getClass());

        mContext = context;
        mSharedPreferences = sharedPreferences;
    }

    @Override
    public String getAccessToken() {
        // A null default lets a missing entry be told apart from a stored value, so the method can
        // return null instead of parsing.
        final String tokenString = mSharedPreferences.getString(TOKENS_JSON, null);

        if (tokenString == null) {
            return null;
        }

        // Reading goes through JsonConfiguration.fromJson while writing uses the Moshi adapter
        // below, so both must agree on the TokenEntity JSON shape.
        return JsonConfiguration
                .fromJson(tokenString, TokenEntity.class)
                .getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        final String tokenString = mSharedPreferences.getString(TOKENS_JSON, null);

        if (tokenString == null) {
            return null;
        }

        return JsonConfiguration
                .fromJson(tokenString, TokenEntity.class)
                .getRefreshToken();
    }

    @Override
    public void storeTokens(final TokenRestEntity entity) {
        // Fields are copied one by one, so only the refresh token, access token, token type and
        // expiry are persisted.
        final TokenEntity storableEntity = TokenEntity.Companion.builder()
                .refreshToken(entity.refreshToken)
                .accessToken(entity.accessToken)
                .tokenType(entity.tokenType)
                .expires(entity.expires)
                .build();

        // Token JSON and logged-in flag share one editor so they are written together; apply
        // writes asynchronously and returns at once.
        mSharedPreferences.edit()
                .putString(TOKENS_JSON, moshi.adapter(TokenEntity.class).toJson(storableEntity))
                .putBoolean(mContext.getString(R.string.prefs_key_credentials_logged_in), true)
                .apply();

        LOG.info("tokens stored.");
    }

    @Override
    public void removeTokens() {
        // After this edit both getters return null and the logged-in flag reads false.
        mSharedPreferences.edit()
                .remove(TOKENS_JSON)
                .putBoolean(mContext.getString(R.string.prefs_key_credentials_logged_in), false)
                .apply();

        LOG.warn("tokens removed, user is now logged out.");
    }
}
