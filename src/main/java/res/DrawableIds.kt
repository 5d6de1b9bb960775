package res

import com.obbetor.alllanguagetranslator.R

/**
 * Drawables the code sets at run time.
 */
object DrawableIds {
    val favourite = R.drawable.favourite
    val favourite_selected = R.drawable.favourite_selected
}
