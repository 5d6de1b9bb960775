/*
 * Adds an enabled flag, a weight and a label to AdUnit's fields, with no behaviour of its own.
 */
package ads.core;

public final class ExtendedParams extends AdUnit {

    public boolean enabled;
    public float weight;
    public String label;

}
