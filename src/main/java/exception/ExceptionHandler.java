package exception;

import retrofit2.HttpException;

/**
 * Turns a failed call into a code and a message for the failure callback: an HTTP error keeps its
 * status code, anything else (no connection, unreadable body) gets -1.
 */
public class ExceptionHandler {

    public static class ApiError {
        public final int code;
        public final String message;

        public ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static ApiError handleException(Throwable t) {
        if (t instanceof HttpException) {
            return new ApiError(((HttpException) t).code(), t.getMessage());
        }
        return new ApiError(-1, t.getMessage());
    }
}
