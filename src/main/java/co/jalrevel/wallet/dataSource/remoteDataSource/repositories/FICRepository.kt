/*
 * Runs four remote calls: creating a questionnaire, grading it, enrolling, and associating an
 * account. Each public method starts its call asynchronously through WalletApplication.api and
 * returns a fresh MutableLiveData right away. That LiveData gets exactly one Resource later, from
 * onResponse or onFailure. The private mappers paired with each method turn the HTTP outcome into
 * a ResourceStatus. Success statuses are set on the parsed body, and error statuses on a Resource
 * parsed from the error body by api.errorResource. Calls share no state, so callers must observe
 * the returned LiveData rather than expect a value on return.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.repositories

import androidx.lifecycle.MutableLiveData

import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.FicAccountAssociateRequest
import co.jalrevel.wallet.entities.GradeQuestionnaireRequest
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.network.ResourceStatus

import com.google.common.reflect.TypeToken

import java.lang.reflect.Type
import java.net.HttpURLConnection

import javax.inject.Singleton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Singleton
class FICRepository {

    /**
     * The returned LiveData holds null until the callback fires, so observers must handle a first
     * state with no value. Assigning data.value from the callback needs the callback to run on the
     * main thread, as LiveData requires for setValue.
     */
    fun createQuestionnaire(): MutableLiveData<Resource<Questionnaire>> {
        val data = MutableLiveData<Resource<Questionnaire>>()
        WalletApplication.api.createFIXQuestionnaire().enqueue(object : Callback<Resource<Questionnaire>> {
            override fun onResponse(call: Call<Resource<Questionnaire>>, response: Response<Resource<Questionnaire>>) {
                data.value = onRequestCreateQuestionnaireSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Questionnaire>>, t: Throwable) {
                data.value = onRequestCreateQuestionnaireFailure(t)
            }
        })
        return data
    }

    /**
     * Reached only when no HTTP response arrived at all. The throwable is kept in the Resource so
     * the caller can inspect it.
     */
    private fun onRequestCreateQuestionnaireFailure(t: Throwable) =
            Resource<Questionnaire>(ResourceStatus.NETWORK_ERROR, t)

    /**
     * Worked cases: 208 sets ALREADY_REPORTED on the parsed body, and 200 sets SUCCESS. A 409
     * parses the error body and marks it REJECTED_ATTEMPTS. A 404 parses the error body and takes
     * the status from applicationOrSessionError(404). A 503 parses the error body and marks it
     * SERVER_ERROR.
     */
    private fun onRequestCreateQuestionnaireSuccess(response: Response<Resource<Questionnaire>>): Resource<Questionnaire>? {
        return if (response.isSuccessful) {
            // 208 Already Reported
            if (response.code() == 208) {
                response.body()!!.also { it.resourceStatus = ResourceStatus.ALREADY_REPORTED }
            } else {
                response.body()!!.also { it.resourceStatus = ResourceStatus.SUCCESS }
            }
        } else {
            // The anonymous TypeToken subclass keeps the full generic type
            // Resource<Questionnaire?> at runtime. A plain class reference would lose the type
            // argument, so errorResource could not build the payload type.
            val type: Type = object : TypeToken<Resource<Questionnaire?>>() {}.type
            when {
                response.code() < 500 -> {
                    val resource: Resource<Questionnaire> = WalletApplication.api.errorResource(response.errorBody(), type)
                    when (response.code()) {
                        // Of the four calls in this class, only questionnaire creation gives 409
                        // Conflict its own status. Grading, enrolling and associating pass 409 on
                        // to applicationOrSessionError like any other code below 500.
                        HttpURLConnection.HTTP_CONFLICT -> {
                            resource.also { it.resourceStatus = ResourceStatus.REJECTED_ATTEMPTS }
                        }
                        else -> {
                            resource.also { it.resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
                        }
                    }
                }
                response.code() >= 500 -> {
                    val resource: Resource<Questionnaire> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.SERVER_ERROR }
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * The payload type is Void, so on success the caller reads only the status, not any data.
     */
    fun gradeQuestionnaire(request: GradeQuestionnaireRequest): MutableLiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>()
        WalletApplication.api.gradeFIXQuestionnaire(request).enqueue(object : Callback<Resource<Void>> {
            override fun onResponse(call: Call<Resource<Void>>, response: Response<Resource<Void>>) {
                data.value = onGradeQuestionnaireSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Void>>, t: Throwable) {
                data.value = onGradeQuestionnaireFailure(t)
            }
        })
        return data
    }

    private fun onGradeQuestionnaireFailure(t: Throwable) =
            Resource<Void>(ResourceStatus.NETWORK_ERROR, t)

    /**
     * Uses the same mapping as questionnaire creation, without the 409 case. For example, 409 here
     * becomes applicationOrSessionError(409).
     */
    private fun onGradeQuestionnaireSuccess(response: Response<Resource<Void>>): Resource<Void>? {
        return if (response.isSuccessful) {
            // 208 Already Reported
            if (response.code() == 208) {
                response.body()!!.also { it.resourceStatus = ResourceStatus.ALREADY_REPORTED }
            } else {
                response.body()!!.also { it.resourceStatus = ResourceStatus.SUCCESS }
            }
        } else {
            // The TypeToken captures Resource<Void?> so the error body can still be parsed for its
            // status and message fields.
            val type: Type = object : TypeToken<Resource<Void?>>() {}.type
            when {
                response.code() < 500 -> {
                    val resource: Resource<Void> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
                }
                response.code() >= 500 -> {
                    val resource: Resource<Void> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.SERVER_ERROR }
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * Returns a new LiveData per call, so repeated enroll calls never share or overwrite each
     * other's result.
     */
    fun ayvEnroll(): MutableLiveData<Resource<AyvEnrollResponse>> {
        val data = MutableLiveData<Resource<AyvEnrollResponse>>()
        WalletApplication.api.ayvEnroll().enqueue(object : Callback<Resource<AyvEnrollResponse>> {
            override fun onResponse(call: Call<Resource<AyvEnrollResponse>>, response: Response<Resource<AyvEnrollResponse>>) {
                data.value = onAyvEnrollSuccess(response)
            }

            override fun onFailure(call: Call<Resource<AyvEnrollResponse>>, t: Throwable) {
                data.value = onAyvCreateFailure(t)
            }
        })
        return data
    }

    private fun onAyvCreateFailure(t: Throwable) =
            Resource<AyvEnrollResponse>(ResourceStatus.NETWORK_ERROR, t)

    /**
     * Enrollment tells apart more success codes than the other calls. 201 gives CREATED, 200 gives
     * OK, 208 gives ALREADY_REPORTED, and any other 2xx, such as 202, falls to SUCCESS. Callers
     * can therefore tell a new enrollment from an existing one.
     */
    private fun onAyvEnrollSuccess(response: Response<Resource<AyvEnrollResponse>>): Resource<AyvEnrollResponse>? {
        return if (response.isSuccessful) {
            when (response.code()) {
                HttpURLConnection.HTTP_CREATED -> response.body()!!.also { it.resourceStatus = ResourceStatus.CREATED }
                HttpURLConnection.HTTP_OK -> response.body()!!.also { it.resourceStatus = ResourceStatus.OK }
                // 208 Already Reported
                208 -> response.body()!!.also { it.resourceStatus = ResourceStatus.ALREADY_REPORTED }
                else -> response.body()!!.also { it.resourceStatus = ResourceStatus.SUCCESS }
            }
        } else {
            // Error handling matches the grading mapper: codes below 500 go through
            // applicationOrSessionError, and 500 or above become SERVER_ERROR on the parsed error
            // body.
            val type: Type = object : TypeToken<Resource<AyvEnrollResponse?>>() {}.type
            when {
                response.code() < 500 -> {
                    val resource: Resource<AyvEnrollResponse> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
                }
                response.code() >= 500 -> {
                    val resource: Resource<AyvEnrollResponse> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.SERVER_ERROR }
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }

    /**
     * The request object is handed to the API call as is; this method neither checks it nor
     * changes it.
     */
    fun ficAssociate(request: FicAccountAssociateRequest): MutableLiveData<Resource<Account>> {
        val data = MutableLiveData<Resource<Account>>()
        WalletApplication.api.ficAssociate(request).enqueue(object : Callback<Resource<Account>> {
            override fun onResponse(call: Call<Resource<Account>>, response: Response<Resource<Account>>) {
                data.value = onFicAssociateSuccess(response)
            }

            override fun onFailure(call: Call<Resource<Account>>, t: Throwable) {
                data.value = onFicAssociateFailure(t)
            }
        })
        return data
    }

    private fun onFicAssociateFailure(t: Throwable) =
            Resource<Account>(ResourceStatus.NETWORK_ERROR, t)

    /**
     * Every 2xx, including 201 and 208, becomes plain SUCCESS here, unlike enrollment.
     */
    private fun onFicAssociateSuccess(response: Response<Resource<Account>>): Resource<Account>? {
        return if (response.isSuccessful) {
            response.body()!!.also { it.resourceStatus = ResourceStatus.SUCCESS }
        } else {
            // The captured type Resource<Account?> lets errorResource build an Account-typed
            // Resource from the error body.
            val type: Type = object : TypeToken<Resource<Account?>>() {}.type
            when {
                response.code() < 500 -> {
                    val resource: Resource<Account> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.applicationOrSessionError(response.code()) }
                }
                response.code() >= 500 -> {
                    val resource: Resource<Account> = WalletApplication.api.errorResource(response.errorBody(), type)
                    resource.also { it.resourceStatus = ResourceStatus.SERVER_ERROR }
                }
                else -> Resource(ResourceStatus.SERVER_ERROR, null)
            }
        }
    }
}
