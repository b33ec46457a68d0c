package app.twitter;

import app.logging.Logger;

/**
 * The logger of the tweet views.
 */
public final class LoggerProvider {
    private static final Logger logger = new Logger();

    private LoggerProvider() {
    }

    public static Logger getLogger() {
        return logger;
    }
}
