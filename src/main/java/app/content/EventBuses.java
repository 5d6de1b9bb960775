/*
 * Holds five process-wide EventBus instances, created at class load; SessionController registers
 * observers on lifecycleBus.
 */
package app.content;

public abstract class EventBuses {

    public static final EventBus sessionBus = new EventBus();

    public static final EventBus lifecycleBus = new EventBus();

    public static final EventBus networkBus = new EventBus();

    public static final EventBus storageBus = new EventBus();

    public static final EventBus errorBus = new EventBus();

}
