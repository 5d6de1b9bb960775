/*
 * Message builder holding one collection of pending entries, created empty with the builder.
 */
package app.content;

import app.base.MessageBuilder;
import app.collect.MutableLists;

public final class EventBuffer extends MessageBuilder {
  public final JsonSource pending = MutableLists.create();

  public EventBuffer() {
    super(8);
  }
}
