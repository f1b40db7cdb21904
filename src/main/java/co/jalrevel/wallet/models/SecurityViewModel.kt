/*
 * Exposes PIN creation, disabling and validation, support tickets and identification issue date
 * updates, delegating each to the injected SecurityRepository. The three PIN calls take a
 * PinRequest and yield SecuritySettings. The issue date call yields UserData, and ticket creation
 * yields no data. Nothing is cached here.
 */
package co.jalrevel.wallet.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.jalrevel.wallet.dataSource.remoteDataSource.repositories.SecurityRepository
import co.jalrevel.wallet.entities.IdentificationIssueDateRequest
import co.jalrevel.wallet.entities.PinRequest
import co.jalrevel.wallet.entities.SecuritySettings
import co.jalrevel.wallet.entities.TicketRequest
import co.jalrevel.wallet.entities.UserData
import co.jalrevel.wallet.util.network.Resource

import javax.inject.Inject

class SecurityViewModel @Inject constructor(
        private val securityRepository: SecurityRepository
) : ViewModel() {


    fun createPin(newPin: PinRequest): MutableLiveData<Resource<SecuritySettings>> =
            securityRepository.createPin(newPin)


    fun disablePin(pin: PinRequest): MutableLiveData<Resource<SecuritySettings>> =
            securityRepository.disablePin(pin)


    fun validatePin(pin: PinRequest): MutableLiveData<Resource<SecuritySettings>> =
            securityRepository.validatePin(pin)


    fun createTicket(ticketRequest: TicketRequest): MutableLiveData<Resource<Void>> =
            securityRepository.createTicket(ticketRequest)


    /**
     * setIdentityIssueDate maps to the repository's setIdentificationIssueDate, and the request
     * passes through as is.
     */
    fun setIdentityIssueDate(identityIssueDate: IdentificationIssueDateRequest): MutableLiveData<Resource<UserData>> =
            securityRepository.setIdentificationIssueDate(identityIssueDate)
}
