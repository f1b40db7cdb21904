/*
 * Returns the wrapped list, or runs a block that must exit, else throws.
 */
package co.jalrevel.wallet.extentions

class Chainer<T>(val unwrapped: List<T>?) {
    inline infix fun <R> or(block: () -> R): List<T> {
        return unwrapped ?: run { block(); throw RuntimeException("Please return in otherwise block") }
    }
}
