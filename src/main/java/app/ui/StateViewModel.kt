package app.ui

import androidx.lifecycle.ViewModel

/** The view model InitializerLambda kind 0 creates; it carries no state of its own. */
class StateViewModel : ViewModel()
