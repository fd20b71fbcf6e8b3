package app.guide;

import com.veldania.priritor.net.HttpResponse;

/**
 * Why a request failed: the server's reply marked a failure (type 0, with the reply in
 * getJson), the network failed (type 1) or the reply could not be read (type 2).
 */
public class ApiError {
	public static final int TYPE_SERVER = 0;
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_PARSE = 2;

	private final int type;
	private final int code;
	private final String message;
	private final HttpResponse json;

	public ApiError(int type, int code, String message, HttpResponse json) {
		this.type = type;
		this.code = code;
		this.message = message;
		this.json = json;
	}

	public int getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public int getErrorCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getErrorMessage() {
		return message;
	}

	public HttpResponse getJson() {
		return json;
	}
}
