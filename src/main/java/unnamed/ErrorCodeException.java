/*
 * A checked exception that pairs a numeric code with a message in an ErrorInfo, with or without a
 * cause. Every constructor ends in the private two-argument one, which sets the message and keeps
 * the info.
 */
package unnamed;

public final class ErrorCodeException extends Exception {

    private ErrorInfo error;

    private ErrorCodeException(ErrorInfo errorInfo) {
        // A null cause leaves the exception without a cause.
        this(errorInfo, null);
    }

    public ErrorCodeException(int errorCode, String message) {
        this(new ErrorInfo(errorCode, message));
    }

    private ErrorCodeException(ErrorInfo errorInfo, Exception exception) {
        super(errorInfo.message, exception);
        this.error = errorInfo;
    }

    public ErrorCodeException(int errorCode, String message, Exception exception) {
        this(new ErrorInfo(errorCode, message), exception);
    }

    public final ErrorInfo getError() {
        return this.error;
    }
}
