/*
 * Lists four event sources with fixed codes 0 to 3 and shares one MessageAdapter, built with 2, as
 * CODEC.
 */
package app.content;

public enum EventSource implements Holder {
    APP(0),
    CAMPAIGN(1),
    CUSTOM(2),
    USAGES(3);

    public static final MessageAdapter CODEC;
    public final int code;

    private EventSource(final int code) {
        this.code = code;
    }

    static {
        CODEC = new MessageAdapter(2);
    }
}
