/*
 * A checked exception with an optional message that callers must declare or catch.
 */
package unnamed;

public final class Base64DecodingException extends Exception {

    public Base64DecodingException() {
    }

    public Base64DecodingException(String str) {
        super(str);
    }
}
