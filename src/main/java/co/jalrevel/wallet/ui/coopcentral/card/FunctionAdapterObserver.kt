/*
 * Wraps a Kotlin lambda as a LiveData Observer. The Observer function casts the lambda to take
 * Any? and hands it to FunctionAdapterObserver, which passes each onChanged value straight to it.
 * Equality and hashCode come from the wrapped lambda, so two wrappers around the same lambda
 * instance compare equal.
 */
package co.jalrevel.wallet.ui.coopcentral.card

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@Suppress("FunctionName", "UNCHECKED_CAST")
internal fun <T : Any> Observer(function: (T?) -> Unit): Observer<T> =
    FunctionAdapterObserver(function as (Any?) -> Unit) as Observer<T>

private class FunctionAdapterObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
