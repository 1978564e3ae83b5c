/*
 * Holds shared HTTP settings: a base URL, a success code and a timeout.
 */
package com.seldania.cloudplatform.httplibrary.config;

public class HttpConfig {
    /**
     * Read once when the class initializes, so setting the property later has no effect.
     */
    public static final String BASE_URL = System.getProperty("cloudplatform.base_url", "http://203.0.113.10:12000/");
    public static final int SUCCESS = 0;
    //设置超时时间
    public static final long TIMEOUT = 3000;
}
