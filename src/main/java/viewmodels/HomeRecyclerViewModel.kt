package viewmodels

import androidx.lifecycle.ViewModel
import com.obbetor.alllanguagetranslator.presentation.fragments.phrase.SubMainChild

/** The lists HomeRecyclerViewFragment shows: each entry is one list of translations. */
class HomeRecyclerViewModel : ViewModel() {
    val listOfLists = ArrayList<SubMainChild>()
}
