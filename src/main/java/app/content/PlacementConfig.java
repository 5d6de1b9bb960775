/*
 * Builds the placement configuration from six sources added in order through addSource. Four are
 * kept as named fields, and the retry source gets a ConcurrentHashMap for its values. The last
 * source is filled with default retry settings for placement content requests. The first source is
 * created but not kept.
 */
package app.content;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlacementConfig extends ObservableConfig
{
    public static final Map EMPTY_CONFIG;
    public final ConfigEntry cacheSettings;
    public final ConfigEntry miscSettings;
    public final ConfigEntry retrySettings;
    public final ConfigEntry timeoutSettings;

    static
    {
        EMPTY_CONFIG = Collections.unmodifiableMap(new HashMap());
    }

    public PlacementConfig()
    {
        // The first source's return value is discarded. It is added only to take the first
        // position in the order.
        addSource();
        timeoutSettings = addSource();
        retrySettings = addSource();
        retrySettings.values = new ConcurrentHashMap();
        cacheSettings = addSource();
        miscSettings = addSource();
        ConfigEntry entry = addSource();
        HashMap defaults = new HashMap();
        // A retry timeout default of -1 is stored as a boxed Integer.
        defaults.put("placement_request_content_retry_timeout", Integer.valueOf(-1));
        // The backoff default is a four-element, fixed-size list built with Arrays.asList, so it
        // cannot be grown or shrunk.
        List list = Arrays.asList(new Number[] {
            Long.valueOf(0L), Long.valueOf(500L), Long.valueOf(10000L), Double.valueOf(2.0D)
        });
        defaults.put("placement_request_content_retry_backoff", list);
        entry.values = defaults;
    }
}
