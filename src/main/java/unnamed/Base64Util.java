package unnamed;

import android.util.Base64;

/**
 * Base64 decoding that reports malformed input as a checked exception.
 */
public final class Base64Util {

    public static byte[] decode(String data) throws Base64DecodingException {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodingException(e.getMessage());
        }
    }
}
