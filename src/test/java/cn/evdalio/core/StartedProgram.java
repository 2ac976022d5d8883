package cn.evdalio.core;

import cn.evdalio.core.base.config.EvdaLioAppConfig;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import java.net.ServerSocket;

/**
 * Starts the program once per test JVM the way EvdaLioAppConfig.main does, on a free port.
 */
public final class StartedProgram {
    private static String baseUrl;

    private StartedProgram() {
    }

    public static synchronized String start() throws Exception {
        if (baseUrl == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            EvdaLioConfig.loadConfig();
            EvdaLioConfig.prop.getProperties().setProperty("server_port", String.valueOf(port));
            EvdaLioAppConfig.main(new String[0]);
            baseUrl = "http://localhost:" + port;
        }
        return baseUrl;
    }

    public static HttpResponse get(String path) throws Exception {
        return HttpRequest.get(start() + path).execute();
    }
}
