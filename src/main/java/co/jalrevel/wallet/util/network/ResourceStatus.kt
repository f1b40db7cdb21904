package co.jalrevel.wallet.util.network

/**
 * Outcome of a request, as the app classifies it. Besides the generic classes (SUCCESS,
 * APPLICATION_ERROR, SERVER_ERROR, NETWORK_ERROR), some repositories map particular HTTP codes
 * to their own statuses (208, 409, 418, 422, 423, 428, 502...).
 */
enum class ResourceStatus {
    SUCCESS,
    OK,
    CREATED,
    ALREADY_REPORTED,
    APPLICATION_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    RENEW_SESSION,
    WRONG_SENDED_DATA,
    VALIDATION_FAILED,
    REJECTED_ATTEMPTS,
    SEND_MESSAGE_NEW_USER,
    PRECONDITION_REQUIRED,
    COMMUNICATION_TU_ERROR;

    companion object {
        /**
         * Classifies an unsuccessful HTTP code: 401 means the session must be renewed, 428 a
         * precondition the user has to meet first, 5xx a server error, and any other code an
         * application error whose message comes in the body.
         */
        @JvmStatic
        fun applicationOrSessionError(httpCode: Int): ResourceStatus = when (httpCode) {
            401 -> RENEW_SESSION
            428 -> PRECONDITION_REQUIRED
            in 500..599 -> SERVER_ERROR
            else -> APPLICATION_ERROR
        }
    }
}
