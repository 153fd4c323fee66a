package com.renrato.gosell.stubs;

/**
 * Thrown by a route to answer with an error status. The body is
 * {"status": code, "message": message}, the shape the app's error handling reads.
 */
public final class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
