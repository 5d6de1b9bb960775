/*
 * Empty marker interface; it declares no members for implementers.
 */
package ads.core;

public interface AdMarker {
}
