// Stand-in for the app's own API server: the switches and the app version.
package com.velvetro.tmmd.server;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.velvetro.tmmd.server.ApiServer.ok;

class SystemApi {

    SystemApi(ApiServer server) {
        Map<String, String> switches = server.store.switches;

        // 1 the tourist entry ("adopt" shows it), 2 the welcome video ("adopt1"/"adopt2" play it).
        // The older threshold screen asks without a type: the visitor switch.
        server.route("/app/common/visitorControl", r -> ok(switches.getOrDefault(r.param("type").isEmpty() ? "1" : r.param("type"), "")));
        server.route("/app/system/videoControl", r -> ok(switches.getOrDefault(r.param("type"), "")));

        // The newest version that the server offers; the app compares the digits of its name.
        server.route("/app/system/appVersion", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", server.store.latestVersion);
            m.put("remark", server.store.latestRemark);
            m.put("isCoerce", 2);
            m.put("fileUrl", server.url() + "/download/app.apk");
            return ok(m);
        });
        // The newest package (a stand-in file naming its version; nothing here can build an APK).
        server.route("/download/app.apk", r -> ApiServer.bytes(200, "application/vnd.android.package-archive",
                ("tmmd app package, version " + server.store.latestVersion + "\n" + server.store.latestRemark)
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
