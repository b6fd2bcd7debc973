/*
 * Fetches an OAuth client-credentials access token with one blocking GET, sending the API key and
 * secret key as URL-encoded query parameters to the token endpoint, whose scheme, host and port
 * ApiHost may replace. A status other than 200, a body without access_token, or any exception
 * gives null, so callers must treat null as no token. On the main thread Android refuses the
 * network call, and the catch also turns that into null.
 */
package com.velvetro.tmmd;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetro.tmmd.base.ApiHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The access token of Baidu's AI services (face verification), from Baidu's OAuth endpoint
 * (through ApiHost's setting).
 */
public class AuthService {

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";

    /** The access token, or null when the service does not grant one. */
    public static String getAuth(String apiKey, String secretKey) {
        // Declared outside the try so that the finally can disconnect even when a later step
        // throws.
        HttpURLConnection connection = null;
        try {
            String url = ApiHost.resolve(TOKEN_URL) + "?grant_type=client_credentials"
                    + "&client_id=" + URLEncoder.encode(apiKey, "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(secretKey, "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Returns before reading any body, and the finally still disconnects.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 and must be a JSON object; otherwise getAsJsonObject
            // throws, and the catch below turns that into null.
            JsonObject json = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
            return json.has("access_token") ? json.get("access_token").getAsString() : null;
        } catch (Exception e) {
            Log.e("AuthService", "no access token", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
