package com.veldania.priritor.live.net;

/**
 * A reply whose head status is not 200; carries the parsed reply.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final BaseResponse response;

    public ApiException(BaseResponse response) {
        super("head status " + response.getHeadStatus());
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }
}
