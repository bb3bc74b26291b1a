/*
 * Holds shared constants for the app: a device query suffix, payment keys and currency, and tags
 * and action strings for dialogs and account states. It also has fixed error texts in English,
 * Dutch and French, front-end base URLs for production, dev and stage, a timeout, a phone mask and
 * pattern, and store, wallet and key names.
 */
package com.live.optube.utils

/**
 * The value begins with '?', so appending it to a URL that has no query yet starts one.
 */
const val DEVICE_TYPE: String = "?device=android"
//region Payment
const val PAYMENT_SUCCESS_KEY: String = "paid"
const val PAYMENT_REDIRECT_PAGE_URL: String = "payment"
/**
 * This is the ISO 4217 code for the euro.
 */
const val PAYMENT_UNIT: String = "EUR"

//endregion

//region DIALOGS
const val TERMS_OF_USE_DIALOG_TAG: String = "TERMS_OF_USE_DIALOG_TAG"
/**
 * Each dialog tag's value equals its own name, so no two tags share a value.
 */
const val DIALOG_TAG_PROGRESS: String = "DIALOG_TAG_PROGRESS"
const val API_ERROR_DIALOG_TAG: String = "API_ERROR_DIALOG_TAG"
const val APP_SETTINGS_DIALOG_TAG = "APP_SETTINGS_DIALOG_TAG"
const val ACCOUNT_BLOCKED_DIALOG_TAG = "ACCOUNT_BLOCKED_DIALOG_TAG"
const val SUSPENDED_ACCOUNT_DIALOG_TAG = "SUSPENDED_ACCOUNT_DIALOG_TAG"
const val DEACTIVATED_USER_ACCOUNT_DIALOG_TAG: String =
    "DEACTIVATED_USER_ACCOUNT_DIALOG_TAG"
const val DELETE_CHAT_DIALOG_TAG: String = "DELETE_CHAT_DIALOG_TAG"
const val UNBLOCK_USER_DIALOG_TAG: String = "UNBLOCK_USER_DIALOG_TAG"
const val LOGOUT_DIALOG_TAG: String = "LOGOUT_DIALOG_TAG"
const val LIVE_ENDED_DIALOG_TAG: String = "LIVE_ENDED_DIALOG_TAG"
const val LOCATION_GPS_DIALOG_TAG: String = "LOCATION_GPS_DIALOG_TAG"
const val COUNTRY_POPUP_TAG: String = "COUNTRY_POPUP_TAG"
const val UNDER_AGE_DIALOG_TAG: String = "UNDER_AGE_DIALOG_TAG"
const val UPDATE_DIALOG_TAG:String = "UPDATE_DIALOG_TAG"
const val PAYMENT_DIALOG_TAG:String = "PAYMENT_DIALOG_TAG"
const val DELETE_USER_ACCOUNT_DIALOG_TAG: String =
    "DELETE_USER_ACCOUNT_DIALOG_TAG"
const val LIVE_ENDED = "LIVE_ENDED"
const val USER_NOT_FOUND = "USER_NOT_FOUND"
/**
 * Unlike the neighbouring constants, this value is a capitalised word and not its own name.
 */
const val USER_REJECTED = "Rejected"
const val ACCOUNT_MARKED_FOR_DELETE = "ACCOUNT_MARKED_FOR_DELETE"
const val ACCOUNT_IS_DELETED = "ACCOUNT_IS_DELETED"
const val ACCOUNT_SUSPENDED_ACTION = "ACCOUNT_SUSPENDED_ACTION"
//endregion

const val NO_INTERNET_CONNECTION_ENGLISH  = "Check your internet connection and try again."
/**
 * Each message comes in English, Dutch and French variants, told apart by the suffix.
 */
const val NO_INTERNET_CONNECTION_DUTCH  = "controleer uw internetverbinding en probeer het opnieuw."
const val NO_INTERNET_CONNECTION_FRENCH  = "vérifiez votre connexion Internet et réessayez."
const val GENERAL_ERROR_MESSAGE_ENGLISH  = "Something went wrong, please try later."
const val GENERAL_ERROR_MESSAGE_DUTCH  = "Er is een fout opgetreden, probeer het later opnieuw."
const val GENERAL_ERROR_MESSAGE_FRENCH  = "Une erreur s'est produite, veuillez réessayer plus tard."

const val FRONT_END_PROD_BASE_URL="https://app.marketplace.example/"
const val FRONT_END_DEV_BASE_URL ="https://dev1-user.marketplace-dev.example/"
const val FRONT_END_STAGE_BASE_URL="https://stage1-user.marketplace-dev.example/"

/**
 * The value is a Long, and its unit is set by whatever code passes it on.
 */
const val CONNECTION_TIMEOUT: Long = 30000


const val MY_LOCATION_MARKER_TITLE = "MY_LOCATION_MARKER_TITLE"
/**
 * The mask has ten '#' positions, grouped 3, 3 and 4.
 */
const val NUMBER_MASK_EXPRESSION = "(###) ###-####"
/**
 * The pattern needs '+' followed by 1 to 4 digits and then 10 to 13 digits, 11 to 17 digits in
 * all. For example, '+' and 11 digits match, while 10 digits alone or a leading space do not.
 */
const val NUMBER_REGULAR_EXPRESSION = "^\\+[0-9]{1,4}[0-9]{10,13}$"

/**
 * The package name in this link matches the app's own package.
 */
const val PLAY_STORE_URL="https://play.google.com/store/apps/details?id=com.live.optube"
const val MEDIA_STORE_FILE="/AppMediaStore/"

const val USER_TYPE_CUSTOMER = "Customer"
const val NOT_ALLOW_USER_EN = "Not allowed to use the application"
const val NOT_ALLOW_USER_FR = "Les droits d'utilisations de l'applications ne sont pas accordés"
const val NOT_ALLOW_USER_DU = "Niet toegestaan om de applicatie te gebruiken"

//Live Stream time Dialog Based
const val UPDATE_LIVE_TIME_DURATION = 5 * 60000
const val WALLET_LINK = "wallet/"
const val FENRIRO_TOKEN = "FENRIRO_TOKEN"
const val SOUND_STRIPE_KEY = "SOUND_STRIPE_KEY"

const val MESSAGE_REQUEST_NOT_ACCEPTED="MESSAGE_REQUEST_NOT_ACCEPTED"
