package main.opalyer.io.util;

public class AppConfig {
    /** Where the pay server's config is read; a run points it at the pay server. */
    public static String payConfigUrl;
    /** The loaded pay config; set once loadPayConfig succeeds, so later payments skip that step. */
    public static String payConfig;
    public static String createOrderUrl;
    public static String getCodeUrl;
    public static String getTokenUrl;
    public static String huantvCallbackUrl;
    public static String goodsReportUrl;
    public static String googleCallbackUrl;

    /** The start sets both dirs to the app's files dir. */
    public static String basePath = "";
    /**
     * Both names are relative: they are joined to basePath or storageDir to form a path.
     */
    public static String recordFile = "gas_record.dat";
    public static String storageDir = "";
    public static String fileName = "receipts.dat";

    /**
     * Tests put a client here before start, and read the one start leaves here afterwards.
     */
    public android.a.a.d billingClient;
}
