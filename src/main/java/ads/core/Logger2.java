/*
 * Builds dotted and indexed paths for nested reports and sends them with a key to an ItemStyle
 * sink. Each child or index call returns a new Logger2 that shares the sink and enabled flag. The
 * log methods prefix the path to the message and report with a second argument of 0 or 1.
 */
package ads.core;

public final class Logger2 {

  /**
   * ROOT has an empty path, so the path of its first child is just the bare name.
   */
  public static final Logger2 ROOT = new Logger2(ItemStyle.DEFAULT, "", false);

  public final ItemStyle sink;
  public final String path;
  public final boolean enabled;

  public Logger2(ItemStyle sink, String path, boolean enabled) {
    this.sink = sink;
    this.path = path;
    this.enabled = enabled;
  }

  public final Logger2 index(int index) {
    // For example, path "items" with index 2 gives "items[2]".
    String newPath = path + "[" + index + "]";
    return new Logger2(sink, newPath, enabled);
  }

  public final Logger2 child(String name) {
    // For example, an empty path with "a" gives "a", and path "a" with "b" gives "a.b".
    String childPath = path.isEmpty() ? name : text.StringFormatter.concat(path, ".", name);
    return new Logger2(sink, childPath, enabled);
  }

  public final String messageWithPrefix(String message) {
    // An empty message yields only the path, such as "a.b"; any other message yields "a.b:
    // message".
    if (message.isEmpty()) {
      return path;
    } else {
      return text.StringFormatter.concat(path, ": ", message);
    }
  }

  public final void log(int key) {
    String formatted = messageWithPrefix("");
    sink.report(0, 0, key, formatted);
  }

  public final void logAlternate(int key) {
    String formatted = messageWithPrefix("");
    sink.report(0, 1, key, formatted);
  }

  public final void logMessage(int key, String message) {
    String formatted = messageWithPrefix(message);
    sink.report(0, 0, key, formatted);
  }

  public final void logAlternateMessage(int key, String message) {
    String formatted = messageWithPrefix(message);
    sink.report(0, 1, key, formatted);
  }
}
