/*
 * Retrofit calls for FIC: enroll in AYV with no body, associate an account from a
 * FicAccountAssociateRequest, and create and grade a validation questionnaire, where grading
 * returns no payload.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.endpoints

import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.FicAccountAssociateRequest
import co.jalrevel.wallet.entities.GradeQuestionnaireRequest
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.util.network.Resource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FIC {

    @POST("accounts/fic/ayv/enroll")
    fun ayvEnroll(): Call<Resource<AyvEnrollResponse>>

    /**
     * Returns the single associated Account, not the Accounts list.
     */
    @POST("accounts/fic/ayv/associate")
    fun ficAssociate(@Body request: FicAccountAssociateRequest): Call<Resource<Account>>

    @POST("user/validation/questionnaire/create")
    fun createQuestionnaire(): Call<Resource<Questionnaire>>

    @POST("user/validation/questionnaire/grade")
    fun gradeQuestionnaire(@Body request: GradeQuestionnaireRequest): Call<Resource<Void>>

}
