/*
 * Handles clicks on the camera tutorial screen. Action 0 runs TaskLambda with code 11 inside
 * runSafely, and any other action navigates to the text detection screen.
 */
package app.camera

import android.view.View
import app.dispatch2.TaskLambda
import com.obbetor.alllanguagetranslator.R
import navigation.NavigationUtils
import app.tts.runSafely
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraTutorial

class TutorialClickListener(val     tutorial: CameraTutorial, val     actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                runSafely { TaskLambda(tutorial, 11).invoke() }
            }
            else -> {
                NavigationUtils.findNavController(tutorial).navigate(R.id.textDetectionFragment, null)
            }
        }
    }
}
