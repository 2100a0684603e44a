/*
 * Builds and runs blocking HTTP requests over HttpURLConnection. The factory fixes GET or POST,
 * and the Request builder collects a URL, a raw query string and a params map. execute sends the
 * request and returns the body decoded as UTF-8. Any status other than 200 becomes an IOException,
 * and the connection is disconnected in a finally block.
 */
package main.opalyer.net.http.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import main.opalyer.net.query.ParamUtil;
import main.opalyer.net.query.QueryParam;

public class HttpFactory {

    public Request newGetRequest() {
        return new Request(false);
    }

    public Request newPostRequest() {
        return new Request(true);
    }

    /** A GET adds its params to the query string; a POST sends them as a form body. */
    public static class Request {
        private final boolean post;
        private String url;
        /**
         * Sent as given, so the caller must already have URL-encoded it; only params goes through
         * ParamUtil.
         */
        private String query = "";
        private String params = "";

        Request(boolean post) {
            this.post = post;
        }

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request query(String query) {
            this.query = query;
            return this;
        }

        /**
         * Encodes the map right away and replaces any earlier params, so later changes to the map
         * are not sent. Pair order follows the map's iteration order, and a null map throws
         * NullPointerException.
         */
        public Request params(Map<String, String> params) {
            List<QueryParam> list = new ArrayList<QueryParam>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(new QueryParam(entry.getKey(), entry.getValue()));
            }
            this.params = ParamUtil.joinParams(list);
            return this;
        }

        /** Returns the response body; throws when the request fails. */
        public String execute() throws IOException {
            // POST keeps only query in the URL and sends params in the body. For GET, query "a=1"
            // with params "b=2" gives "a=1&b=2", and an empty query gives "b=2" alone.
            String fullQuery = post || params.isEmpty() ? query : query.isEmpty() ? params : query + "&" + params;
            // When fullQuery is empty, no '?' is appended.
            HttpURLConnection connection = (HttpURLConnection) new URL(fullQuery.isEmpty() ? url : url + "?" + fullQuery).openConnection();
            // A server that stalls past 10 s on connect or read makes execute throw
            // SocketTimeoutException, which is an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Matches the form encoding that ParamUtil produces for the body.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.getBytes("UTF-8"));
                    out.close();
                }
                // Even other 2xx codes such as 204 throw. The message names the URL without its
                // query.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read blocks until at least one byte arrives and returns -1 at end of stream,
                // which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return body.toString("UTF-8");
            } finally {
                // Also runs when the status check or a read throws.
                connection.disconnect();
            }
        }
    }
}
