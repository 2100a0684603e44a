/*
 * Stand-in for the app's pay server, which cannot be had here: an HTTP server on 127.0.0.1 (any
 * free port) serving PayOrderModel's endpoints. It issues codes and tokens, creates orders for a
 * code and token it issued, and accepts purchase reports for orders it created; a request it
 * cannot match gets status 0.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PayServer implements HttpHandler {
    private final HttpServer server;
    private final String base;
    private final Set<String> codes = new HashSet<String>();
    private final Set<String> tokens = new HashSet<String>();
    private final Set<String> orders = new HashSet<String>();
    private final List<String> reportedOrders = Collections.synchronizedList(new ArrayList<String>());
    private int issued;

    public PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String configUrl() {
        return base + "config";
    }

    /** The order ids of the purchase reports it accepted. */
    public List<String> reportedOrders() {
        return reportedOrders;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath().substring(1), params(exchange)).toString();
        } catch (Exception e) {
            body = "{\"status\":0}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> in) throws Exception {
        JSONObject data = new JSONObject();
        if (path.equals("config")) {
            for (String name : new String[]{"create_order", "get_code", "get_token_and_ts",
                    "android_huantv_callback", "get_goods_report", "android_google_callback"}) {
                data.put(name, base + name);
            }
            return data;
        } else if (path.equals("get_code") && !isEmpty(in.get("uid"))) {
            data.put("code", "code" + (++issued));
            codes.add(data.getString("code"));
        } else if (path.equals("get_token_and_ts")) {
            data.put("token", "token" + (++issued));
            data.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
            tokens.add(data.getString("token"));
        } else if (path.equals("create_order") && codes.contains(in.get("code")) && tokens.contains(in.get("token"))) {
            data.put("order", "order" + (++issued));
            data.put("price", in.get("goods_num"));
            data.put("goods_name", in.get("goods_num") + " flowers");
            orders.add(data.getString("order"));
        } else if (path.equals("android_google_callback") && tokens.contains(in.get("token")) && orders.contains(in.get("cg_order_id"))) {
            reportedOrders.add(in.get("cg_order_id"));
        } else {
            return new JSONObject().put("status", 0);
        }
        return new JSONObject().put("status", 1).put("data", data);
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
