/*
 * Immutable event value holding a source type, a name and an optional category on top of a
 * BaseEvent base. Equality and hashing cover the base and all three fields. The hash is computed
 * once and cached.
 */
package app.content;

import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2;

import app.dispatch2.StringBuilderUtils;
import app.proto.MessageSupport;

public final class EventGroup extends BaseEvent {

  public static final MessageAdapter TYPE_DEFAULT = new MessageAdapter(1);

  public final EventSource type;

  public final String name;

  /**
   * May be null; hashCode counts it as 0 and toString leaves it out.
   */
  public final String category;

  public EventGroup(EventSource type, String name, String category, PlayerBase base) {
    super(base);
    this.type = type;
    this.name = name;
    this.category = category;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof EventGroup)) {
      return false;
    }
    EventGroup that = (EventGroup) other;
    return this.base().equals(that.base())
        && this.type.equals(that.type)
        && this.name.equals(that.name)
        && MessageSupport.equal(this.category, that.category);
  }

  @Override
  public final int hashCode() {
    int result = cachedHashCode;
    // Zero marks no cached value, so a hash that really is 0 is recomputed on every call.
    if (result == 0) {
      int h = this.base().hashCode();
      h = h * 37 + this.type.hashCode();
      h = a_2.d(this.name, h * 37, 37);
      result = h + (this.category != null ? this.category.hashCode() : 0);
      cachedHashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = StringBuilderUtils.newBuilder(", type=");
    builder.append(this.type);
    builder.append(", name=");
    builder.append(this.name);
    if (this.category != null) {
      builder.append(", category=");
      builder.append(this.category);
    }
    // The leading ", " is swapped for the class prefix, giving EventGroup{type=X, name=Y}.
    return builder.replace(0, 2, "EventGroup{").append('}').toString();
  }
}
