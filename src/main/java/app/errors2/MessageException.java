/*
 * AppException subclass that carries only a message, passed straight to the superclass.
 */
package app.errors2;

import exceptions.AppException;

public class MessageException extends AppException {

    public MessageException(String message) {
        super(message);
    }
}
