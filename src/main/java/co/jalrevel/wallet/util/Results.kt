/*
 * Sealed result type holding either a success value or a Throwable failure.
 */
package co.jalrevel.wallet.util

sealed class Results<out Success, out Failure : Throwable>
