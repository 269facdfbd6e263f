/*
 * Unchecked exception that keeps an integer code and a message in its own public fields.
 */
package app.error;

public class CodedRuntimeException extends RuntimeException {

    public int code;
    public String message;

    public CodedRuntimeException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
