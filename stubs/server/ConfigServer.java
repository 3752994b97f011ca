// Stand-in for the remote ad-configuration server that ActivitySplash.fetchRemoteConfig reads
// ("<base>/config/<package>V18.txt"). It runs on this machine (JDK's com.sun.net.httpserver) and
// answers from the files it is given, keyed by package name; an unknown package gets 404.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one), serving the given configs. */
    public ConfigServer(int port, Map<String, String> configsByPackage) throws IOException {
        configs.putAll(configsByPackage);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/config/".length());
            String body = file.endsWith("V18.txt") ? configs.get(file.substring(0, file.length() - "V18.txt".length())) : null;
            byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base the app puts before "<package>V18.txt", e.g. "http://127.0.0.1:8080/config/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config/";
    }

    public void stop() {
        server.stop(0);
    }
}
