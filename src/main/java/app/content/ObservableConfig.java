/*
 * Observable configuration built from an ordered list of entry maps and queried for boolean flags.
 * Marking it changed notifies observers at once.
 */
package app.content;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;

public abstract class ObservableConfig extends Observable {

  public final ArrayList<ConfigEntry> sources = new ArrayList<ConfigEntry>();

  public final ConfigEntry addSource() {
    ConfigEntry map = new ConfigEntry();
    sources.add(map);
    return map;
  }

  /**
   * Earlier sources win: the first Boolean, or the string "true" or "false", decides. Other values
   * are skipped, and true is returned if no source decides.
   */
  public final boolean getFlag(String key) {
    for (ConfigEntry source : sources) {
      Map values = source.values;
      Object value = values != null ? values.get(key) : null;
      if (value != null) {
        if (value instanceof Boolean) {
          return (Boolean) value;
        } else if (value instanceof String) {
          if ("true".equals(value)) {
            return true;
          } else if ("false".equals(value)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  @Override
  public final void setChanged() {
    super.setChanged();
    notifyObservers();
  }
}
