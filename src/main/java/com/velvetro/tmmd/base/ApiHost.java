package com.velvetro.tmmd.base;

import okhttp3.HttpUrl;

/**
 * Where requests go. The code names its server by full URLs; when the system property tmmd.api
 * is set (e.g. http://127.0.0.1:8765), scheme, host and port of every request are replaced by
 * it, keeping path and query. Without it the code's own URLs stand.
 */
public class ApiHost {

    public static final String PROPERTY = "tmmd.api";

    public static String resolve(String url) {
        String api = System.getProperty(PROPERTY, "");
        if (api.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(api);
        HttpUrl source = HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
