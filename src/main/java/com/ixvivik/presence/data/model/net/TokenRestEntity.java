/*
 * Plain holder for the token response JSON. Moshi fills the public fields by their @Json names,
 * and expires, which has no @Json name, is read from the "expires" key.
 */
package com.ixvivik.presence.data.model.net;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Represents a complete token info json entity.
 */
public class TokenRestEntity {

    @Json(name = "access_token")
    public String accessToken;
    @Json(name = "refresh_token")
    public String refreshToken;
    public long expires;
    @Json(name = "token_type")
    public String tokenType;
    @Json(name = "ntp_server_urls")
    public List<String> ntpServerUrls;
    @Json(name = "log_level")
    public String logLevel;

    /**
     * Sets only the two tokens; every other field keeps its Java default.
     */
    public TokenRestEntity(String refreshToken, String accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    public TokenRestEntity() {
    }
}
