/*
 * Pairs an answer id with its text, serializable for passing around.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class PossibleAnswer(val answerId: String, val answerText: String) : Serializable
