package constant;

/** Host constants: the host setting holds "scheme" + SCHEME_SEPARATOR + "domain". */
public final class UrlConstants {
    public static final String SCHEME_SEPARATOR = "://";
    /** Host used until the setting {@link #SP_CONFIG_HOST_URL} holds one. */
    public static final String DEFAULT_HOST = "http://localhost:8080";
    /** Key of the host setting in MMKVUtils. */
    public static final String SP_CONFIG_HOST_URL = "sp_config_host_url";

    private UrlConstants() {
    }
}
