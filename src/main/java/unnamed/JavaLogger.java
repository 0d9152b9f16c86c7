/*
 * PlatformLogger backed by java.util.logging; every message is logged at INFO level under the
 * given logger name.
 */
package unnamed;

import java.util.logging.Logger;

public final class JavaLogger extends PlatformLogger {
    public final Logger logger;

    public JavaLogger(String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        logger.info(message);
    }
}
