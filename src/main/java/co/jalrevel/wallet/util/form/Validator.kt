/*
 * Base for text checks that carry an error message, empty by default.
 */
package co.jalrevel.wallet.util.form

abstract class Validator(var errorMessage: String = "") {
    abstract fun isValid(text: String,isNullOrEmpty:Boolean): Boolean
}
