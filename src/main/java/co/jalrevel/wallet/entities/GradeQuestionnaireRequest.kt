/*
 * Wraps one map of chosen answers; each string key holds at most one answer.
 */
package co.jalrevel.wallet.entities

data class GradeQuestionnaireRequest(
        var chosenAnswers: Map<String, String>
)
