/*
 * Immutable name/value pair; a null value is sent empty by ParamUtil.
 */
package main.opalyer.net.query;

public class QueryParam {
    public final String name;
    public final String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
