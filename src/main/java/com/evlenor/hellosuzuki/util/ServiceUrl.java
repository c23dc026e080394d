package com.evlenor.hellosuzuki.util;

/**
 * Sends the outside web services to one other server when the Java system property
 * "hellosuzuki.services.url" is set, for example "http://127.0.0.1:8080/". The host part of an
 * address is replaced by that value and the path and query after the host are kept. Without the
 * property every address is returned unchanged.
 */
public class ServiceUrl {

    public static final String PROPERTY = "hellosuzuki.services.url";

    public static String of(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // "https://host:port/a/b?c" keeps "a/b?c"; an address with no path keeps nothing.
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? base : base + url.substring(pathStart + 1);
    }
}
