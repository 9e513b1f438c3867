package com.ixvivik.presence;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixvivik.presence";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final Integer MIN_PASSWORD_LENGTH = 8;
    public static final int MAINTENANCE_VERSION = 5;
    public static final String PRESLI_REST_API_BASE_URL = "https://service-host.example/api/v2/";
    public static final String PRESLI_REST_WEB_BASE_URL = "https://service-host.example/";
    public static final int VERSION_CODE = 73;
    public static final String VERSION_NAME = "3.9.0";
}
