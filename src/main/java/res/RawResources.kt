/*
 * Gathers two raw animation resource ids into one object for callers.
 */
package res

import com.obbetor.alllanguagetranslator.R

/**
 * Lottie animations in res/raw.
 */
object RawResources {
    val premium_animation_ = R.raw.premium_animation_
    val feature_animation = R.raw.feature_animation
}
