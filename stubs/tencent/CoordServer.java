/*
 * Stand-in for Tencent's map web service, which can't be had here: HTTPS on 127.0.0.1:443, where
 * stubs/hosts points apis.map.qq.com, answering the one call the app makes (RoutePlanDemo's taxi):
 * /ws/coord/v1/translate?locations=lat,lng;lat,lng&type=3&key=... converts each Baidu (BD-09)
 * location to GCJ-02, in the order given, with status 0; a malformed locations, or another type,
 * answers a non-zero status. The key is taken as given.
 *
 * Its certificate, for apis.map.qq.com, is in tencent/coord.p12 (password changeit), which the test
 * JVM also takes as its trust store (surefire's argLine in the pom). Tests call CoordServer.start().
 */
package tencent;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import gateway.GatewayServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CoordServer {

    public static final int PORT = 443;
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** Baidu's offset angle factor: pi * 3000 / 180. */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private static HttpsServer server;

    /** Starts the server once; returns when it listens. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try (InputStream in = CoordServer.class.getResourceAsStream("coord.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.createContext("/ws/coord/v1/translate", CoordServer::translate);
            s.start();
            server = s;
        } catch (BindException e) {
            // Already listening, started from another class loader (see GatewayServer.start).
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = GatewayServer.query(exchange);
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            if (!"3".equals(query.get("type")) || query.get("locations") == null) {
                throw new NumberFormatException("type or locations");
            }
            List<Map<String, Double>> locations = new ArrayList<>();
            for (String location : query.get("locations").split(";")) {
                String[] latLng = location.split(",");
                if (latLng.length != 2) {
                    throw new NumberFormatException(location);
                }
                locations.add(bd09ToGcj02(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
            }
            answer.put("status", 0);
            answer.put("message", "query ok");
            answer.put("locations", locations);
        } catch (NumberFormatException e) {
            answer.put("status", 310);
            answer.put("message", "请求参数信息有误");
        }
        GatewayServer.send(exchange, 200, "application/json; charset=UTF-8",
                new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        exchange.close();
    }

    /** Undoes Baidu's offset: BD-09 to GCJ-02. */
    private static Map<String, Double> bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        Map<String, Double> location = new LinkedHashMap<>();
        location.put("lat", z * Math.sin(theta));
        location.put("lng", z * Math.cos(theta));
        return location;
    }
}
