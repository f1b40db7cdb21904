package co.jalrevel.wallet.extentions

// Returns a Chainer holding all values, or holding null if any of them is null
fun <T: Any> guard(vararg optionals: T?): Chainer<T> {
    // One null gives a Chainer holding null, so "or" runs its block; no arguments give an empty
    // list.
    return optionals.takeIf { values -> values.all { it != null } }
            ?.map { it!! }
            .let { Chainer(it) }
}
