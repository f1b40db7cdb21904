/*
 * Builds RegexpValidator instances from fixed patterns, each paired with the caller's error
 * message. Whether a pattern must cover the whole text depends on RegexpValidator.
 */
package co.jalrevel.wallet.util.form

class ToolsValidation {
    companion object {
        /**
         * Matches runs of characters that include no digit, parenthesis or any of the listed
         * symbols.
         */
        private const val PERSON_NAME_REGEXP = "[^0-9()*^|\\.,:;\"&@$~+_-]+"
        private const val DOC_PASSPORT_PATTERN = "[0-9a-zA-Z]{1,25}$"
        /**
         * Anchored at both ends to 6 to 11 digits, so "123456" fits and "12345" cannot.
         */
        private const val DOC_ID_PATTERN =  "^[0-9]{6,11}$"

        fun getPhoneNumberValidate(errorMessage:String): RegexpValidator {
            // Requires at least five consecutive digits.
            return RegexpValidator(errorMessage, "\\d{5,}")
        }
        fun getNotEmptyValidate(errorMessage:String): RegexpValidator {
            return RegexpValidator(errorMessage, ".+")
        }

        fun getNameValidate(errorMessage:String): RegexpValidator {
            return RegexpValidator(errorMessage, PERSON_NAME_REGEXP)
        }
        fun getIdNumberPassportValidate(errorMessage:String): RegexpValidator {
            return RegexpValidator(errorMessage, DOC_PASSPORT_PATTERN)
        }
        fun getIdNumberValidateDefault(errorMessage:String): RegexpValidator {
            return RegexpValidator(errorMessage, DOC_ID_PATTERN)
        }

    }
}
