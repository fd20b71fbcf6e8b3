package app.guide;

import com.veldania.priritor.net.HttpResponse;

/**
 * A reply whose head does not carry status 200: the request's error path gets it.
 */
public class ApiException extends Exception {
	private final HttpResponse response;

	public ApiException(HttpResponse response) {
		super(response.getMessage());
		this.response = response;
	}

	public boolean isFailed() {
		return response.getStatusCode() != 200;
	}

	public HttpResponse getResponse() {
		return response;
	}
}
