package com.evlenor.hellosuzuki.activity

import androidx.lifecycle.Observer

class ObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Adapters wrapping the same function are treated as the same observer
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter && function == other.function

    /**
     * Hashes the wrapped function so equal adapters always share a hash code.
     */
    override fun hashCode(): Int = function.hashCode()
}
