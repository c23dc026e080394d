/*
 * Continuation with an empty context that, on resumption with any result, only prints "Resumed" to
 * standard output.
 */
package com.evlenor.hellosuzuki.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class RunSuspendingContinuation : Continuation<Unit> {
    override val context: CoroutineContext = EmptyCoroutineContext
    override fun resumeWith(result: Result<Unit>) {
        println("Resumed")
    }
}
