/*
 * Holds a password reset's confirmation, new password, reset token and temp token.
 */
package co.jalrevel.wallet.entities

data class ForgotPasswordData(var newPasswordConfirmation: String, var newPassword: String, var passwordResetToken: String, var tempToken: String){
    companion object {
        /**
         * Passes code as passwordResetToken, keeping constructor order.
         */
        fun create(confirmNewPassword: String, password: String, code: String, tempToken: String) : ForgotPasswordData {
            return ForgotPasswordData(confirmNewPassword, password, code, tempToken)
        }
    }
}
