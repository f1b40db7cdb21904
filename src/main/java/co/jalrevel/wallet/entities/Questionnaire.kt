/*
 * Wraps an ordered list of questions as one serializable unit.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class Questionnaire(
    val questions: List<Question>
) : Serializable
