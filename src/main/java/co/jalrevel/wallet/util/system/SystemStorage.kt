package co.jalrevel.wallet.util.system

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

/**
* A storage for system data used by our application.
*/
object SystemStorage {

    /**
     * Renaming this file points at a different preferences file, so values stored under the old
     * name are no longer read.
     */
    private const val PREF_FILE_NAME        = "JalreVel Wallet Deeplinks"
    private const val PREF_FIREBASE_TOKEN   = "pref_firebase_token"
    private const val PREF_FEATURE_FLAGS    = "feature_flags"
    private const val PREF_COMPLETED_ONBOARDING = "completed_onboarding"

    const val PREF_BONIFICATION_LIST = "mobileListBonificationsEnabled"

    /**
     * Both are null until initializeSystemStorage runs. Before that, the !! calls throw, while the
     * setters that use ?. skip the write.
     */
    private var systemPrefs: SharedPreferences? = null
    private var systemEditor: SharedPreferences.Editor? = null

    /**
     * Gets a saved firebase token from storage.
     *
     * @return the firebase token.
     */
    fun getFcmToken(): String? {
        // Returns an empty string, not null, when no token was stored.
        return systemPrefs!!.getString(PREF_FIREBASE_TOKEN, "")
    }

    /**
     * Stores a firebase token to shared preferences.
     *
     * @param token the fcm token to be saved
     */
    fun setFcmToken(token: String?) {
        systemEditor!!.putString(PREF_FIREBASE_TOKEN, token)
        systemEditor!!.commit()
    }

    /**
     * Get feature flags hashmap
     *
     * @return hashmap of feature flags
     */
    private fun getFeatureFlags(): HashMap<String, Boolean>? {
        // A missing or empty value gives null, not an empty map. Malformed JSON is reported to
        // Crashlytics and also gives null.
        val feature_flags = systemPrefs!!.getString(PREF_FEATURE_FLAGS, "")
        var featureFlagsMap: HashMap<String, Boolean>? = null
        if (feature_flags.isNullOrEmpty().not()) {
            try {
                val featureFlagsType = object : TypeToken<HashMap<String, Boolean>>() {}.type
                featureFlagsMap = Gson().fromJson(feature_flags, featureFlagsType)

            } catch (ex : JsonParseException) {
                CrashLog.logException(ex)
                ex.printStackTrace()
            }
        }
        return featureFlagsMap
    }

    /**
     * Init system preferences
     *
     * @param ctx actual application context
     */
    fun initializeSystemStorage(ctx: Context) {
        // The editor comes from the ObscuredSharedPreferences wrapper, so writes go through it as
        // well.
        systemPrefs = ObscuredSharedPreferences(ctx, ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE))
        systemEditor = systemPrefs!!.edit()
    }

    /**
     * Set a feature flags hashmap
     *
     * @param featureFlags hashmap to set in settings
     */
    fun setFeatureFlags(featureFlags : HashMap<*, *>) {
        // Replaces the whole stored map with its JSON form. The commit writes synchronously.
        systemEditor?.putString(PREF_FEATURE_FLAGS,  Gson().toJson(featureFlags))
        systemEditor?.commit()
    }

    /**
     * Get a feature flag by given name
     *
     * @param name feature flag to get value
     * @return feature flag value
     */
    fun getFeatureFlagByName(name : String): Boolean {
        // A missing map, unparseable JSON and an unknown name all read as false.
        return getFeatureFlags()?.let {
            it[name] ?: false
        } ?: false
    }

    /**
     * Get the feature flag value for "MobileEmailUserValidation"
     *
     * @return flag value
     */
    val flagEmailUserValidation get() = getFeatureFlagByName(Flags.mobileEmailUserValidationEnabled)

    /**
     * Get the feature flag value for "MobileCoopVirtualDebitCard"
     *
     * @return flag value
     */
    val flagVirtualDebitCard get() = getFeatureFlagByName(Flags.mobileCoopVirtualDebitCardEnabled)

    /**
     * Set a feature flag by given name and value
     *
     * @param name feature flag to change value
     * @param value value to set in feature flag
     */
    fun setFeatureFlagByName(name : String, value : Boolean) {
        // If no map was stored or it fails to parse, nothing is saved.
        getFeatureFlags()?.let {
            it.put(name, value)
            setFeatureFlags(it)
        }
    }

    fun hasCompletedTheOnboarding() = systemPrefs!!.getBoolean(PREF_COMPLETED_ONBOARDING, false)

    fun setHasCompletedTheOnboarding(completed: Boolean) {
        systemEditor?.putBoolean(PREF_COMPLETED_ONBOARDING, completed)
        systemEditor?.commit()
    }

}
