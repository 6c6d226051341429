// Stand-in for Anko's coroutine listeners (org.jetbrains.anko.sdk27.coroutines), which aren't
// served: only the onClick extension this project calls.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Runs the handler in a coroutine on the main thread for each click on this view.
 */
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(v) }
    }
}
