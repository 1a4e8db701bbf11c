package unnamed;

/**
 * Checked exception for data that could not be decrypted, with an optional cause.
 */
public final class DecryptionException extends Exception {

    public DecryptionException() {
    }

    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
