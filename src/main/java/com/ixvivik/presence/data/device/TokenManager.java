/*
 * Contract for keeping, reading and clearing the access and refresh tokens.
 */
package com.ixvivik.presence.data.device;

import com.ixvivik.presence.data.model.net.TokenRestEntity;

public interface TokenManager {

    String getAccessToken();

    String getRefreshToken();

    void storeTokens(TokenRestEntity tokenRestEntity);

    void removeTokens();
}
