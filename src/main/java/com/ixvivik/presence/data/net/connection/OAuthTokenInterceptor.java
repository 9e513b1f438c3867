package com.ixvivik.presence.data.net.connection;

import com.ixvivik.presence.data.device.DeviceSettingsManager;
import com.ixvivik.presence.data.device.TokenManager;
import com.ixvivik.presence.data.model.net.JsonConfiguration;
import com.ixvivik.presence.data.model.net.TokenRestEntity;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles populating of the Authorization header and refreshing of tokens.
 */
public class OAuthTokenInterceptor implements Interceptor {

    private static final String AUTHORIZATION_LABEL = "Authorization";
    private static final Logger LOG = LoggerFactory.getLogger(OAuthTokenInterceptor.class);

    private final TokenManager mTokenManager;
    private final DeviceSettingsManager mDeviceSettingsManager;

    public OAuthTokenInterceptor(TokenManager tokenManager, DeviceSettingsManager deviceSettingsManager) {
        mTokenManager = tokenManager;
        mDeviceSettingsManager = deviceSettingsManager;
    }

    /**
     * Adds the bearer access token. On a 401 it refreshes the token at most once per failed
     * request, then retries once with the current token.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Don't check for Token on auth request
        if (originalRequest.url().encodedPath().contains("/users/authenticate")) {
            // Requests to the authenticate endpoint go out without an Authorization header from
            // this interceptor.
            return chain.proceed(originalRequest);
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();

        // Set authorization header with token
        String accessToken = mTokenManager.getAccessToken();
        setAuthHeader(requestBuilder, accessToken);

        Response response = chain.proceed(requestBuilder.build());

        // Unauthorized is handled here
        if (response.code() == 401) {
            LOG.info("No token or expired token (401)");

            // Serializes refreshes. Threads that got a 401 with the same token wait here, and only
            // the first one refreshes; later ones see a changed token and go straight to the
            // retry.
            synchronized (this) {
                String updatedAccessToken = mTokenManager.getAccessToken();

                // Check if another request has updated the token during our sync wait
                if (StringUtils.isNotEmpty(updatedAccessToken) && updatedAccessToken.equals(accessToken)) {
                    // Refresh the accessToken (sync call)
                    ResponseBody unauthorizedBody = response.peekBody(Long.MAX_VALUE);
                    response.close();

                    int refreshResult = refreshToken(chain, originalRequest.url());
                    // Groups the result by status class, e.g. 204 / 100 = 2. An IOException in
                    // refreshToken yields 500 and lands in case 5.
                    switch (refreshResult / 100) {
                        case 2:
                            // token updated
                            break;
                        case 4:
                            // Logout, because refresh failed with userErrors, e.g. 400 or 401
                            logout();
                        case 5:
                        default:
                            // abort request
                            return response.newBuilder().body(unauthorizedBody).build();
                    }
                }

                // Check if we have a new token. This can be unset by a failed refresh, a logout or a new token by another request
                if (StringUtils.isNotEmpty(mTokenManager.getAccessToken())) {
                    // Token updated, use the new token for updating the request headers and retrying
                    setAuthHeader(requestBuilder, mTokenManager.getAccessToken());
                    response.close();
                    response = chain.proceed(requestBuilder.build());
                }
            }
        }

        return response;
    }

    /**
     * Performs a call to the API to refresh the access token.
     * It handles all IO exceptions so that it returns a response code in any case.
     *
     * @param chain    The Okhttp3 chain.
     * @param basePath The URL of the original request, providing scheme, host and port.
     * @return the new HTTP code (represents the result of the refresh)
     */
    private int refreshToken(Chain chain, HttpUrl basePath) {
        LOG.info("refreshing token.");
        // Only the scheme, host and port of the original URL are kept, and the path is always
        // /api/v2/users/authenticate.
        HttpUrl.Builder authenticationEndpoint = getAuthenticationEndpoint(basePath);

        // Built from the incoming request, so its other headers are reused. The refresh token is
        // sent as the bearer, and the body is an empty JSON POST.
        Request.Builder refreshTokenRequestBuilder = chain
                .request()
                .newBuilder()
                .removeHeader("Accept")
                .addHeader("Accept", "application/json; charset=utf-8")
                .addHeader(AUTHORIZATION_LABEL, String.format("Bearer %s", mTokenManager.getRefreshToken()))
                .url(authenticationEndpoint.build())
                .post(RequestBody.create(CommonHeadersInterceptor.Companion.getJSON(), ""));

        try {
            Request refreshTokenRequest = refreshTokenRequestBuilder.build();
            Response response = chain.proceed(refreshTokenRequest);
            if (response.isSuccessful()) {
                // The server sends a TokenRestEntity in the body
                storeTokensAndApplyDeviceSettings(response.body().string());
            } else {
                LOG.warn("could not refresh token!");
            }
            response.close();
            return response.code();
        } catch (IOException e) {
            LOG.warn("HTTP general fail", e);
            return 500; // internal error
        }
    }

    /**
     * Removes tokens.
     */
    private void logout() {
        mTokenManager.removeTokens();
    }

    private HttpUrl.Builder getAuthenticationEndpoint(HttpUrl currentPath) {
        return new HttpUrl.Builder()
                .scheme(currentPath.scheme())
                .host(currentPath.host())
                .port(currentPath.port())
                .addPathSegment("api")
                .addPathSegment("v2")
                .addPathSegment("users")
                .addPathSegment("authenticate");
    }

    /**
     * Convenience method for storing tokens and apply device settings returned by the RestEntity
     * json body.
     *
     * @param restEntityJson The JSON TokenRestEntity
     */
    private void storeTokensAndApplyDeviceSettings(String restEntityJson) {
        // A null ntpServerUrls list stays null. Otherwise duplicate URLs collapse into a single
        // entry in the HashSet.
        TokenRestEntity tokenRestEntity = JsonConfiguration.fromJson(restEntityJson, TokenRestEntity.class);
        mTokenManager.storeTokens(tokenRestEntity);
        mDeviceSettingsManager.applyRemoteSettings(new DeviceSettingsManager.DeviceSettings(
                tokenRestEntity.logLevel,
                tokenRestEntity.ntpServerUrls != null ? new HashSet<>(tokenRestEntity.ntpServerUrls) : null
        ));
    }

    private void setAuthHeader(Request.Builder builder, String token) {
        // A null or empty token leaves the builder unchanged. header() replaces any existing
        // Authorization value rather than adding a second one.
        if (StringUtils.isNotEmpty(token)) {
            builder.header(AUTHORIZATION_LABEL, String.format("Bearer %s", token));
        }
    }

}
