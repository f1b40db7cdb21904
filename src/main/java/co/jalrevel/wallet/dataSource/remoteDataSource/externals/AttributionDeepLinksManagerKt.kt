/*
 * Constants used when building referral deep links: the Branch desktop-URL control key, the alias
 * separator, the preview image and desktop fallback URLs, and the channel prefix, feature and
 * campaign labels.
 */
@file:JvmName("AttributionDeepLinksManagerKt")

package co.jalrevel.wallet.dataSource.remoteDataSource.externals

// Branch keys
const val DESKTOP_URL_BRANCH_KEY = "\$desktop_url"

// Deep Link constants
const val DEFAULT_SEPARATOR = "-"
const val DEFAULT_IMG_URL = "https://assets.example/android/promotions/MESSAGE/pp1.png"
const val DEFAULT_DESKTOP_URL = "http://site.example"

const val DEFAULT_CHANNEL_PREFIX = "rl_"
const val DEFAULT_FEATURE = "shared_android"
const val DEFAULT_CAMPAIGN = "bonification_profile_kalo"
const val DEFAULT_RANDOM_NUMBER_SIZE = 4
