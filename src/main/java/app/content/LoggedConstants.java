/*
 * Exposes a zero constant and creates a logger named after this class when loaded.
 */
package app.content;

import java.util.logging.Logger;

public abstract class LoggedConstants
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
        Logger.getLogger(LoggedConstants.class.getName());
    }
}
