/*
 * Builds a form or query string, URL-encoding each name and value as UTF-8.
 */
package main.opalyer.net.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ParamUtil {
    /** Joins the params as a URL-encoded "a=1&b=2"; a null value is sent empty. */
    public static String joinParams(List<QueryParam> params) {
        StringBuilder joined = new StringBuilder();
        try {
            for (QueryParam param : params) {
                // The separator goes only before the second and later pairs, so an empty list
                // gives "".
                if (joined.length() > 0) joined.append('&');
                // URLEncoder turns a space into '+' and '&' into "%26": ("a b", "x&y") gives
                // "a+b=x%26y". A null name throws NullPointerException.
                joined.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(param.value == null ? "" : URLEncoder.encode(param.value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return joined.toString();
    }
}
