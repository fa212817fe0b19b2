/*
 * Every address is built once from BACKEND when Config loads, so the property must be set before
 * Config is first used. BACKEND needs its trailing slash: a BACKEND of X/ gives X/lite/ and
 * X/lite/getclientdata/.
 */
package com.taldalix.oriental.Utility;

/**
 * The backend's addresses. The system property "oriental.backend" points them at a server; by
 * default that is the backend replacement on this machine.
 */
public class Config {
    public static final String BACKEND = System.getProperty("oriental.backend", "http://localhost:18085/");
    public static final String API_URL_MAIN = BACKEND;
    public static final String LITE_URL_DEFAULT = BACKEND + "lite/";
    public static final String CLIENT_DATA_URL = LITE_URL_DEFAULT + "getclientdata/";
}
