/*
 * Wraps the questionnaire, AYV enrolment and account association calls of the injected
 * FICRepository. Each call returns the repository's MutableLiveData unchanged for the view to
 * observe. No state is stored here, so any ordering between these calls rests with the caller.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.FICRepository
import co.jalrevel.wallet.entities.Account
import co.jalrevel.wallet.entities.AyvEnrollResponse
import co.jalrevel.wallet.entities.FicAccountAssociateRequest
import co.jalrevel.wallet.entities.GradeQuestionnaireRequest
import co.jalrevel.wallet.entities.Questionnaire
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class FICViewModel @Inject constructor(
        private val ficRepository: FICRepository
) : ViewModel() {


    fun createQuestionnaire(): MutableLiveData<Resource<Questionnaire>> =
            ficRepository.createQuestionnaire()


    /**
     * The Void Resource carries no data, so observers act on its status.
     */
    fun gradeQuestionnaire(request: GradeQuestionnaireRequest): MutableLiveData<Resource<Void>> =
            ficRepository.gradeQuestionnaire(request)


    fun ayvEnroll(): MutableLiveData<Resource<AyvEnrollResponse>> =
            ficRepository.ayvEnroll()


    fun ficAssociate(request: FicAccountAssociateRequest): MutableLiveData<Resource<Account>> =
            ficRepository.ficAssociate(request)


}
