/*
 * Checked error with code 1009 that always carries a message.
 */
package app.error;

public class ValidationException extends CodedException {

    private static final long serialVersionUID = 6908339749836826785L;

    public ValidationException(String errorMessage) {
        super(1009, errorMessage);
    }

}
