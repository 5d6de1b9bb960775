/*
 * Slider callback that saves a chosen speech speed (code 0) or pitch (any other code) to the
 * app_data preferences and refreshes the matching subheading in the fragment's binding. The value
 * is written first and then read back from the same file, so the label shows what was stored.
 */
package app.settings

import android.content.Context
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.SettingFragment

internal class SpeechSliderCallback(
    private val fragment: SettingFragment,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The slider value must be a Number; null or any other type throws here before anything is
        // saved.
        val selectedValue = (value as Number).toFloat()
        when (action) {
            0 -> {
                val editor = fragment.appPrefs.context.getSharedPreferences("app_data", 0).edit()
                editor.putFloat("speed", selectedValue).apply()
                editor.apply()
                val binding = fragment.binding
                val speed = fragment.appPrefs.context
                    .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getFloat("speed", 1.0f)
                binding.appSpeed.tvSubHeading.text =
                    when (speed) {
                        1.0f -> "1x"
                        1.5f -> "1.5x"
                        2.0f -> "2x"
                        else -> "0.5x"
                    }
            }

            else -> {
                val editor = fragment.appPrefs.context.getSharedPreferences("app_data", 0).edit()
                editor.putFloat("pitch", selectedValue).apply()
                editor.apply()
                val binding = fragment.binding
                val pitch = fragment.appPrefs.context
                    .getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getFloat("pitch", 1.0f)
                binding.appPitch.tvSubHeading.text =
                    when (pitch) {
                        0.5f -> binding.root.context.getString(R.string.low)
                        1.5f -> binding.root.context.getString(R.string.high)
                        else -> binding.root.context.getString(R.string.medium)
                    }
            }
        }
    }
}
