/*
 * Request codes that tell activity results apart, plus three mutable top-level flags that any code
 * in the process can read or change.
 */
package co.jalrevel.wallet.common

const val REQUEST_CODE_LOCATION = 1001
const val CREATE_PIN_REQUEST_CODE = 1
const val DISABLE_PIN_REQUEST_CODE = 2
const val ADD_CREDIT_CARD_CODE = 3
const val GET_PHONE_CONTACT_LIST = 4

const val SCAN_REQUEST_CODE = 111

const val SCAN_BAR_CODE_REQUEST_CODE = 113

const val CREATE_OTP_REQUEST_CODE = 201

const val STATIC_QR_SCAN_EMVCO_REQUEST_CODE = 1000

const val EMPTY_STRING = ""

/**
 * Plain top-level vars with one copy per process; they keep their value until some code assigns
 * them again.
 */
var IS_FREEZE_ACTION_VIRTUAL_DEBIT_CARD = false
var IS_FREEZE_STATUS_VIRTUAL_DEBIT_CARD = false
var IS_UPDATE_ACCOUNT_LIST = false

const val CC_VALIDATION_REQUEST_CODE = 114
const val CC_VALIDATION_REQUEST_FAILED = 115
