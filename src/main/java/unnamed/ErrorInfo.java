package unnamed;

/**
 * An error code with its message, as kept by ErrorCodeException.
 */
public final class ErrorInfo {

    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
