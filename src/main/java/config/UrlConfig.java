package config;

/**
 * The API host and its backup, mirror and alternate addresses: all the one host of
 * com.veldania.priritor.net.UrlConfig.
 */
public final class UrlConfig {
	public static final String API_HOST = com.veldania.priritor.net.UrlConfig.HOST;
	public static final String API_HOST_BACKUP = API_HOST;
	public static final String API_HOST_MIRROR = API_HOST;
	public static final String API_HOST_ALT = API_HOST;
}
