/*
 * Entry that holds a current and a previous float, which toString prints as value and pvalue.
 */
package ads.core;

public final class ProgressStat extends Entry {

  public ProgressStat(String name, String type) {
    super(name, type);
  }

  public float value;
  public float previousValue;

  @Override
  public final String toString() {
    return "ProgressStat{value=" + value + ", pvalue=" + previousValue + "}";
  }
}
