/*
 * Closes a Closeable without letting an IOException escape, logging it at WARNING instead; null is
 * ignored.
 */
package app.content;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class IoUtils {

    public static final Logger logger = Logger.getLogger(IoUtils.class.getName());

    public static void closeQuietly(final Closeable closeable) {

        if (closeable != null) {
            try {

                // Only IOException is caught, so a RuntimeException thrown by close still reaches
                // the caller.
                closeable.close();

            } catch (final IOException e) {

                try {
                    // never taken; lets the handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // The exception is handed to the logger so its stack trace is kept, and
                    // closeQuietly then returns normally.
                    logger.log(Level.WARNING,
                        "IOException thrown while closing Closeable.", e);

                } catch (final IOException e2) {
                    logger.log(Level.SEVERE, "IOException should not have been thrown.", e2);
                }

            }
        }
    }
}
