// Stand-in for the app's config server (a remote server, not rebuilt): a small HTTP server on
// this machine that answers the config POST. A form body with a package_name gets the JSON file
// the server was started with; anything else gets 400.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer server;
    /**
     * The package name of the last request answered.
     */
    public volatile String lastPackageName;

    /**
     * Starts serving jsonFile at http://localhost:port/app_config; port 0 takes a free one.
     */
    public ConfigServer(int port, final File jsonFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/app_config", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = null;
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals("package_name")) {
                    packageName = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
            byte[] answer;
            int status;
            if ("POST".equals(exchange.getRequestMethod()) && packageName != null && !packageName.isEmpty()) {
                lastPackageName = packageName;
                answer = Files.readAllBytes(jsonFile.toPath());
                status = 200;
            } else {
                answer = "{\"error\":\"package_name is required\"}".getBytes(StandardCharsets.UTF_8);
                status = 400;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/app_config";
    }

    public void stop() {
        server.stop(0);
    }
}
