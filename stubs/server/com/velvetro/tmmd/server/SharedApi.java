// Stand-in for the app's own API server: the shared services (OSS upload credentials and the
// OSS store itself; the older session check /app/user/loginInfo is HomeApi's).
package com.velvetro.tmmd.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.velvetro.tmmd.server.ApiServer.ok;

/**
 * Aliyun OSS as the app uses it: /app/common/stsByOss and /app/common/ossSts hand out a
 * temporary credential (an hour); the app's OSS SDK then sends PutObject to this server
 * (path style, PUT /&lt;bucket&gt;/&lt;key&gt;, since the endpoint is an IP), which keeps the bytes when
 * the request carries an issued, unexpired credential, and serves them back on GET at the
 * same path: the URLs that the app stores point here.
 */
class SharedApi {

    /** The public bucket the app writes to (ProjectUtils.OSS_BUCKET). */
    static final String BUCKET = "klbd-public";
    /** The bucket that the older screens write sign-up and post photos to. */
    static final String OLD_BUCKET = "ss-pub";
    /** The bucket that the registration form (UserRegisterActivity) writes the head photo to. */
    static final String FORM_BUCKET = "example-bucket";
    private static final long CREDENTIAL_MILLIS = 60 * 60 * 1000L;

    private static final class Credential {
        final String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final String secret = UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        final long expires = System.currentTimeMillis() + CREDENTIAL_MILLIS;
    }

    private static final class StoredObject {
        final byte[] bytes;
        final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    SharedApi(ApiServer server) {
        ApiServer.Route sts = r -> {
            Credential c = new Credential();
            credentials.put(c.keyId, c);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessKeyId", c.keyId);
            data.put("accessKeySecret", c.secret);
            data.put("securityToken", c.token);
            data.put("expiration", java.time.Instant.ofEpochMilli(c.expires).toString());
            return ok(data);
        };
        server.route("/app/common/stsByOss", sts);
        server.route("/app/common/ossSts", sts);

        server.routePrefix("/" + BUCKET + "/", this::object);
        server.routePrefix("/" + OLD_BUCKET + "/", this::object);
        server.routePrefix("/" + FORM_BUCKET + "/", this::object);
    }

    private ApiServer.Reply object(ApiServer.Request r) {
        String key = r.path;
        if ("PUT".equals(r.method)) {
            String denied = checkCredential(r);
            if (denied != null) {
                return ossError(403, denied, "The OSS access key or security token is not valid.");
            }
            String type = r.headers.getOrDefault("content-type", "application/octet-stream");
            objects.put(key, new StoredObject(r.body, type));
            return ApiServer.bytes(200, "text/plain", new byte[0]);
        }
        StoredObject stored = objects.get(key);
        if (stored == null) {
            return ossError(404, "NoSuchKey", "The specified key does not exist.");
        }
        if ("HEAD".equals(r.method)) {
            return ApiServer.bytes(200, stored.contentType, new byte[0]);
        }
        return ApiServer.bytes(200, stored.contentType, stored.bytes);
    }

    /** null when the request is signed with an issued, unexpired credential; else the error code. */
    private String checkCredential(ApiServer.Request r) {
        String auth = r.headers.getOrDefault("authorization", "");
        if (!auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        String keyId = auth.substring(4, auth.indexOf(':'));
        Credential c = credentials.get(keyId);
        if (c == null) {
            return "InvalidAccessKeyId";
        }
        if (System.currentTimeMillis() > c.expires) {
            return "SecurityTokenExpired";
        }
        if (!c.token.equals(r.headers.get("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        return null;
    }

    private static ApiServer.Reply ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        return ApiServer.bytes(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
