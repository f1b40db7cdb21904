package co.jalrevel.wallet.common.main

import androidx.lifecycle.Observer

/**
 * Observer class to map the callback and leaving the possibility to remove the observer
 */
class ObserverFunctionAdapter(private val function: (data: Any) -> Unit) : Observer<Any> {
    override fun onChanged(t: Any) = function(t)

    /**
     * Equal when wrapping the same function, so a fresh adapter can remove an earlier
     * registration.
     */
    override fun equals(other: Any?): Boolean {
        return other is ObserverFunctionAdapter && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
