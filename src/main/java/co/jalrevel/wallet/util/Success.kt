package co.jalrevel.wallet.util

/**
 * Generic class that will hold the value loaded at success state
 */
data class Success<out T : Any?>(val value: T) : Results<T, Nothing>()
