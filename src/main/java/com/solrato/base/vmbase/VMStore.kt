/*
 * Gives activities and fragments view models shared process-wide: both extensions back
 * ViewModelLazy with one lazily created ViewModelStore instead of their own, so a class resolves
 * to one shared instance.
 */
package com.solrato.base.vmbase

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

val applicationViewModelStore by lazy {
    ViewModelStore()
}

inline fun <reified VM : ViewModel> ComponentActivity.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Without a supplied factory, NewInstanceFactory needs a no-argument constructor; any factory
    // only matters when a class is first created.
    return ViewModelLazy(
        VM::class,
        { applicationViewModelStore },
        factoryProducer ?: { ViewModelProvider.NewInstanceFactory() }
    )
}

inline fun <reified VM : ViewModel> Fragment.applicationViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    return ViewModelLazy(
        VM::class,
        { applicationViewModelStore },
        factoryProducer ?: { ViewModelProvider.NewInstanceFactory() }
    )
}
