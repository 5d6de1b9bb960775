/*
 * An empty interface with no members, used only as a type.
 */
package ads.core;

public interface Playable {
	
}
