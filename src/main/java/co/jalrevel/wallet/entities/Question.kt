/*
 * One serializable question with its possible answers and a nullable user choice that can be
 * reassigned.
 */
package co.jalrevel.wallet.entities

import java.io.Serializable

data class Question(
    val questionId: String,
    val questionText: String,
    val possibleAnswers: List<PossibleAnswer>,
    var userChoiceQuestionId: String?
) : Serializable
