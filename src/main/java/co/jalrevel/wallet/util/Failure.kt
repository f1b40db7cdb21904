/*
 * Failure branch of Results; it carries the Throwable and no success value.
 */
package co.jalrevel.wallet.util

data class Failure<out E : Throwable>(val reason: E) : Results<Nothing, E>()
