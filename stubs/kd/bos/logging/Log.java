// Stand-in for the host's logger, handing on to java.util.logging.
package kd.bos.logging;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void error(String message, Object... args) {
        Throwable thrown = Arrays.stream(args).filter(Throwable.class::isInstance)
                .map(Throwable.class::cast).findFirst().orElse(null);
        logger.log(Level.SEVERE, message, thrown);
    }
}
