package com.selnotix.weather.meteorological.expert.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Work launched through launchUI cannot outlive the view model.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Runs on the main thread in the view model's scope, so the work is cancelled with it.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
