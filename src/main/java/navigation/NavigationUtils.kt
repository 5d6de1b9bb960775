package navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation and view look-ups used by the screens' hand-built bindings.
 */
object NavigationUtils {

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)

    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** The view with [id] at or below [view], or null. */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = view.findViewById(id)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, view: View): T? = view.findViewById(id)
}
