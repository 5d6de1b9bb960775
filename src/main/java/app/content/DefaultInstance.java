/*
 * Creates one DefaultInstance when the class initializes and stores it in the static current field
 * under the SingletonBase class lock.
 */
package app.content;

public final class DefaultInstance extends SingletonBase {

    static public final int NONE = 0x0;

    public final ObserverBinder guard;

    static {
        final DefaultInstance instance = new DefaultInstance();
        synchronized (SingletonBase.class) {
            current = instance;
        }
    }

    public DefaultInstance() {
        this.guard = new ObserverBinder(1);
    }

}
