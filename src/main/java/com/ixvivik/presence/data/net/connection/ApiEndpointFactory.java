/*
 * Chooses the API base URL: a developer override stored in SharedPreferences when it is usable,
 * otherwise the fixed address in API_BASE_URL.
 */
package com.ixvivik.presence.data.net.connection;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvivik.presence.R;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.StringUtils;

public class ApiEndpointFactory {

    private final String API_BASE_URL = "https://service.example/api/v2/";
    private final SharedPreferences mSharedPreferences;

    public ApiEndpointFactory(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public String getApiBaseUrl(Context context) {
        String devApiEndpoint = null;

        if (context != null) {
            devApiEndpoint = mSharedPreferences.getString(context.getString(R.string.pref_dev_key_change_api_endpoint), "");
        }

        // A null context leaves devApiEndpoint null, so isNotEmpty fails first and the later
        // context.getString call is never reached. The override must also differ from the default
        // preference value and parse as an HTTP or HTTPS URL.
        if (StringUtils.isNotEmpty(devApiEndpoint) &&
            !StringUtils.equals(devApiEndpoint, context.getString(R.string.pref_dev_key_change_api_endpoint_default)) &&
            HttpUrl.parse(devApiEndpoint) != null) {

            return devApiEndpoint;
        }

        return API_BASE_URL;
    }
}
