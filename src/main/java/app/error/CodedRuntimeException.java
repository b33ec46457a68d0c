/*
 * Unchecked counterpart of CodedException. It carries only a code, with no message or cause.
 */
package app.error;

public class CodedRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 7906596804233893092L;
    public int code;

    public CodedRuntimeException(int code) {
        this.code = code;
    }

    /**
     * With no argument, the code defaults to 0.
     */
    public CodedRuntimeException() {
        this.code = 0;
    }

}
