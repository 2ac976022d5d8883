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

    /**
     * Loads the settings with a free server_port (and, when the system property test.db is set, that
     * database, so that several runs can share this machine) and returns the port.
     */
    public static int prepare() throws Exception {
        int port;
        // Port 0 lets the OS choose a free port. The socket closes before the server binds, so the
        // port is very likely, but not certainly, still free.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        EvdaLioConfig.loadConfig();
        EvdaLioConfig.prop.getProperties().setProperty("server_port", String.valueOf(port));
        String db = System.getProperty("test.db");
        if (db != null) {
            EvdaLioConfig.MAIN_DB_NAME = db;
            EvdaLioConfig.prop.getProperties().setProperty("db_name", db);
            // Only a jdbc_url containing "/evdalio?" is rewritten. For example, test.db=mydb turns
            // it into "/mydb?".
            EvdaLioConfig.prop.getProperties().setProperty("jdbc_url", EvdaLioConfig.prop.get("jdbc_url").replace("/evdalio?", "/" + db + "?"));
        }
        return port;
    }

    /**
     * synchronized together with the null check starts the program once per JVM. Later calls only
     * return the base URL.
     */
    public static synchronized String start() throws Exception {
        if (baseUrl == null) {
            int port = prepare();
            EvdaLioAppConfig.main(new String[0]);
            baseUrl = "http://localhost:" + port;
        }
        return baseUrl;
    }

    public static HttpResponse get(String path) throws Exception {
        return HttpRequest.get(start() + path).execute();
    }
}
