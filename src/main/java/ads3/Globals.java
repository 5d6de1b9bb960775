/*
 * Creates one shared ClientHost when the class loads; running is volatile, so writes to it are
 * visible across threads.
 */
package ads3;

import app.content.ClientHost;
import app.content.DefaultInstance;
import events.AppConstants;

public abstract class Globals
{
    public static final ClientHost sharedLogger;
    public volatile boolean running;
    
    static {
        int NONE = DefaultInstance.NONE;
        int flags = AppConstants.flags;
        sharedLogger = new ClientHost();
    }
}
