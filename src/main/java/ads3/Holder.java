/*
 * Keeps one shared WeakValueMap, created once when the class loads.
 */
package ads3;

import app.content.WeakValueMap;

public abstract class Holder
{
    public static final WeakValueMap instance;
    
    static {
        instance = new WeakValueMap();
    }
}
