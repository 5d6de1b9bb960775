/*
 * Contract for objects that expose a text label through getLabel.
 */
package ads.core;

public interface Labeled {

    String getLabel();
}
