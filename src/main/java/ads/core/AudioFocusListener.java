/*
 * Combines audio-focus change callbacks with LifecycleListener in one listener type.
 */
package ads.core;

import android.media.AudioManager;

public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener, LifecycleListener {
}
