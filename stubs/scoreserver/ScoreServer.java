// Small working replacement for the score server behind the app's HTTP URLs (AppConfig, LiveScreen,
// FeedbackActivity), on the JDK's own HTTP server. It answers from a store, a folder of plain JSON
// files read on each request: matches.json (an array of matches, each with a "type" of notstarted,
// started or completed), details/<match id>.json (one match's details), ads.json (the ad
// configuration) and outbox.json (the messages SendMail received, made by the first one).
// scores.example is 127.0.0.1 (plain HTTP on 8080, TLS on 9091); feedserver.example is 127.0.0.2
// (TLS on 8080). TLS uses the key and certificate in the PKCS12 keystore it is given (password changeit).
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ScoreServer {

    private interface Reply {
        JSONObject answer(Map<String, String> query) throws Exception;
    }

    private static final String[] MAIL_FIELDS = {"name", "email", "subject", "message"};

    private final File store;
    private final List<HttpServer> servers = new ArrayList<>();

    private ScoreServer(File store) {
        this.store = store;
    }

    // Starts the server on the store folder; stop() frees its ports.
    public static ScoreServer start(File store, File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        ScoreServer server = new ScoreServer(store);
        HttpServer scores = server.open(HttpServer.create(), "127.0.0.1", 8080);
        HttpServer matches = server.open(https(tls), "127.0.0.1", 9091);
        HttpServer feed = server.open(https(tls), "127.0.0.2", 8080);
        server.reply(scores, "/cfll/GetMatchDetails", server::matchDetails);
        server.reply(scores, "/cfll/GetAds", query -> new JSONObject(server.read("ads.json")));
        server.reply(matches, "/GetMatches", server::matches);
        server.reply(feed, "/cfll/SendMail", server::sendMail);
        server.reply(feed, "/cfll/GetDetails", server::scoreDetails);
        for (HttpServer s : server.servers) {
            s.start();
        }
        return server;
    }

    public void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
    }

    private static HttpsServer https(SSLContext tls) throws Exception {
        HttpsServer server = HttpsServer.create();
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return server;
    }

    private HttpServer open(HttpServer server, String address, int port) throws Exception {
        server.bind(new InetSocketAddress(address, port), 0);
        servers.add(server);
        return server;
    }

    // GetMatches?type=T: the stored matches of type T.
    private JSONObject matches(Map<String, String> query) throws Exception {
        JSONArray all = new JSONArray(read("matches.json"));
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("type").equals(query.get("type"))) {
                data.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("status", "true").put("data", data);
    }

    // GetMatchDetails?matchId=ID: the stored details of that match, status false when there are none.
    private JSONObject matchDetails(Map<String, String> query) throws Exception {
        String details = "details/" + query.get("matchId") + ".json";
        if (!new File(store, details).isFile()) {
            return new JSONObject().put("status", false);
        }
        return new JSONObject().put("status", true).put("data", new JSONObject(read(details)));
    }

    // GetDetails?type=score: the details of the match in play, the first started match that has them.
    private JSONObject scoreDetails(Map<String, String> query) throws Exception {
        if ("score".equals(query.get("type"))) {
            JSONArray all = new JSONArray(read("matches.json"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject match = all.getJSONObject(i);
                String details = "details/" + match.optString("match_id") + ".json";
                if (match.optString("type").equals("started") && new File(store, details).isFile()) {
                    return new JSONObject().put("data", new JSONObject(read(details)));
                }
            }
        }
        return new JSONObject().put("status", false);
    }

    // SendMail: appends the message to the outbox; a missing or empty (all white space) field fails, naming it.
    private synchronized JSONObject sendMail(Map<String, String> query) throws Exception {
        JSONObject mail = new JSONObject();
        for (String field : MAIL_FIELDS) {
            String value = query.get(field);
            if (value == null || value.isBlank()) {
                return new JSONObject().put("result", "fail").put("reason", "Missing or empty " + field);
            }
            mail.put(field, value);
        }
        File outbox = new File(store, "outbox.json");
        JSONArray sent = outbox.isFile() ? new JSONArray(read("outbox.json")) : new JSONArray();
        Files.write(outbox.toPath(), sent.put(mail).toString(2).getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("result", "success");
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(store, name).toPath()), StandardCharsets.UTF_8);
    }

    private void reply(HttpServer server, String path, Reply reply) {
        server.createContext(path, exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = reply.answer(query(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
