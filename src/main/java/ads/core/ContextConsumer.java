/*
 * Contract for an object that needs a Context handed to it through attach.
 */
package ads.core;

import android.content.Context;

public interface ContextConsumer {
    void attach(Context context);
}
