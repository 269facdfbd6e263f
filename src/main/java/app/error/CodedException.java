/*
 * Checked exception that wraps a cause together with an integer code held in a public field.
 */
package app.error;

public class CodedException extends Exception {
    public int code;
    public String message;

    public CodedException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
