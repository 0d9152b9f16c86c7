// Stand-in for the web servers the app reads, which can't be had (the privacy page, the store page
// whose "Current Version" the version check reads, the feedback endpoint and the more-apps page):
// a small server on this machine that serves a page for each and records the feedback posted to it.
// The "web_server_url" setting (WebHost) points the app at it; main(port, version) starts one.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebStandIn {
    public final HttpServer server;
    public volatile String storeVersion;
    /** The bodies posted to the feedback endpoint, in order. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    public WebStandIn(int port, String storeVersion) throws IOException {
        this.storeVersion = storeVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/appFeedback.php") && "POST".equals(exchange.getRequestMethod())) {
            feedback.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, "application/json", "{\"status\":true,\"message\":\"Feedback received\"}");
        } else if (path.equals("/store/apps/details")) {
            reply(exchange, 200, "text/html", "<html><body><div>Current Version<span>" + storeVersion + "</span></div></body></html>");
        } else if (path.equals("/privacy_policy.html")) {
            reply(exchange, 200, "text/html", "<html><body><h1>Privacy Policy</h1><p>Files stay on the device.</p></body></html>");
        } else if (path.startsWith("/moreApp")) {
            reply(exchange, 200, "text/html", "<html><body><h1>More Apps</h1></body></html>");
        } else {
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WebStandIn standIn = new WebStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8081, args.length > 1 ? args[1] : "1.0");
        System.out.println("Serving on " + standIn.url());
    }
}
