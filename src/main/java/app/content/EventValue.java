/*
 * Immutable event pairing a name with a Long value, plus the unknown fields kept by BaseEvent,
 * with one shared MessageAdapter in ADAPTER.
 */
package app.content;

import app.dispatch2.StringBuilderUtils;

public final class EventValue extends BaseEvent {
    public static final MessageAdapter ADAPTER;
    public final String name;
    public final Long value;

    static {
        ADAPTER = new MessageAdapter(4);
    }

    public EventValue(String name, Long value, ByteString unknownFields) {
        super(unknownFields);
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventValue)) return false;
        EventValue that = (EventValue) other;
        // Expects name and value to be non-null. Two events are equal when their unknown fields,
        // names and values all match.
        return this.unknownFields().equals(that.unknownFields())
                && this.name.equals(that.name)
                && this.value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        // The hash is computed once and cached in cachedHashCode; a hash that comes out as 0 is
        // recomputed on every call.
        int result = this.cachedHashCode;
        if (result == 0) {
            int seed = this.unknownFields().hashCode() * 37;
            result = com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.d(this.name, seed, 37) + this.value.hashCode();
            this.cachedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // The builder starts with ", name=", and its first two characters are then replaced by the
        // class prefix, giving EventValue{name=..., value=...}.
        StringBuilder sb = StringBuilderUtils.builder(", name=");
        sb.append(this.name);
        sb.append(", value=");
        sb.append(this.value);
        sb.replace(0, 2, "EventValue{");
        sb.append('}');
        return sb.toString();
    }
}
