/*
 * Keeps the wallet's session, profile, account, promotion and transaction state in one private
 * preference file, with typed static getters and setters over fixed string keys. Scalar values are
 * stored directly, while entities and lists are turned into JSON with Gson and parsed back on
 * read, often falling back to an empty list or a default when nothing is stored or parsing fails.
 * One shared editor serves every setter, and nearly each setter commits right away, so each call
 * is persisted by itself. User data and accounts are also held in static fields that spare later
 * reads from parsing the JSON again. initializeStorage must run before any other method, because
 * every accessor goes through the static preference and editor fields it assigns.
 */
package co.jalrevel.wallet.util.system;

import android.content.Context;
import android.content.SharedPreferences;

import co.jalrevel.wallet.entities.Account;
import co.jalrevel.wallet.entities.BonificationsDetails;
import co.jalrevel.wallet.entities.Promotion;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.entities.Promotions;
import co.jalrevel.wallet.entities.QRResponse;
import co.jalrevel.wallet.entities.Shipping;
import co.jalrevel.wallet.entities.UserData;
import co.jalrevel.wallet.entities.UserLocation;
import co.jalrevel.wallet.extentions.StringExt;
import co.jalrevel.wallet.util.LogJalreVel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, so the whole app shares one storage state; there is no per-instance
 * data.
 */
public class UserStorage {
    /**
     * AUTH_TOKEN, PIN and NONE are the values returned by authenticationFlowCurrent, not
     * preference keys; AUTH_TOKEN and PIN are compared against to decide which login flow is
     * active.
     */
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String PIN = "PIN";

    public static final String ROL_USER_FIC = "usuario-fic";

    /**
     * EXP_DATE and LAST_FOUR are public preference keys, so callers can test them with
     * checkKeyExists.
     */
    public static final String EXP_DATE = "EXP_DATE";
    public static final String LAST_FOUR = "LAST_FOUR";
    private static final String VOUCHER_VISIBLE = "VOUCHER_VISIBLE";
    public static final String NONE = "NONE";
    /**
     * Key for the tip string written by setTipQrEmvco.
     */
    public static final String TIP = "TIP";
    /**
     * Name of the private preference file that initializeStorage opens; every key below lives in
     * this single file.
     */
    private static final String PREF_FILE_NAME = "JalreVel Wallet";
    private static final String PREF_USER_REFRESH = "user_refresh";
    private static final String PREF_AUTH_TOKEN = "auth_token";
    private static final String PREF_SESSION_TOKEN = "sessionToken";
    private static final String PREF_DEVICE_APP_SECRET = "deviceAppSecret";
    private static final String PREF_PHONE_NUMBER = "phone";
    private static final String PREF_EMAIL = "email";
    private static final String PREF_PHONE_AND_AREA = "phone_and_area";
    private static final String PREF_REQUEST_DEBIT_CARD = "pref_request_debit_card";
    private static final String PREF_USER_LOCATION = "user_location";
    private static final String PREF_ASK_USER_NOTIFICATION = "user_notification";
    private static final String PREF_ASK_USER_LOCATION = "ask_user_location";
    private static final String PREF_ASK_USER_CONTACT = "ask_user_contact";
    private static final String PREF_ASK_USER_CAMERA = "ask_user_camera";
    private static final String PREF_REMINDER_STATE = "reminder_state";
    private static final String PREF_USER_USES_BIOMETRY = "user_uses_biometry";
    private static final String PREF_DEFAULT_SHIPPING = "pref_default_shipping";
    private static final String PREF_USER_LAST_TS = "user_last_ts";
    private static final String PREF_SESSION_LIFE_TIME = "session_life_time";
    private static final String PREF_USER_DATA = "user_data";
    private static final String PREF_OTP_CODE = "otp_code";
    private static final String PREF_TEMP_TOKEN = "temp_token";
    private static final String PREF_ACCOUNTS = "user_accounts";
    private static final String PREF_BONUS = "bonification_details";
    private static final String PREF_CALL_PHONE_PERMISSIONS = "pref_call_phone_permissions";
    private static final String PREF_PROMOTIONS = "pref_promotions";
    private static final String PREF_Home_balances = "pref_home_balances";
    private static final String PREF_CREDIT_TRANSACTIONS = "direction_credit";
    private static final String PREF_DEBIT_TRANSACTIONS = "direction_debit";
    private static final String PREF_OTP = "pref_otp";
    private static final String PREF_TRANSACTIONS = "promotionPurchases";
    private static final String PREF_USER_INTENTION = "user_intention";
    private static final String PREF_USER_HAS_FIC = "user_has_FIC";
    private static final String PREF_USER_HAS_COOPCENTRAL = "user_has_Coopcentral";
    private static final String PREF_USER_CREATE_FIC_FROM_Payment_method = "pref_user_create_fic_from_payment_method";
    private static final String PREF_USER_CREATE_COOPCENTRAL_FROM_Payment_method =
            "pref_user_create_coopcentral_from_payment_method";
    private static final String PREF_DE_FROM_REGISTER = "pref_de_from_register";
    private static final String PREF_DE_FROM_REGISTER_FINAL_STEP = "pref_de_from_register_final_step";
    private static final String PREF_SECURITY_SETTINGS = "pref_security_settings";
    //Initial balance logic
    private static final String PREF_SHOW_INITIAL_JALREVEL_BALANCE = "pref_show_initial_jalrevel_balance";
    private static final String PREF_SHOW_INITIAL_BONIFICATION_BALANCE = "pref_show_initial_bonification_balance";
    private static final String PREF_USER_CREATE_FIC_FROM_PYOS_LIST = "pref_user_create_fic_from_pyos_list";
    private static final String PREF_USER_CREATE_COOPCENTRAL_FROM_PYOS_LIST =
            "pref_user_create_coopcentral_from_pyos_list";
    private static final String PREF_CANCEL_EXPIRED_DIALOG = "pref_cancel_expired_dialog";
    private static final String PREF_COOPCENTRAL_ACCOUNT_FOUND = "pref_coopcentral_account_found";
    private static final String PREF_COOPCENTRAL_VALID_DOCUMENTTYPES =
            "pref_coopcentral_valid_documenttypes";
    private static final String PREF_BCS_VALID_DOCUMENTTYPES =
            "pref_bcs_valid_documenttypes";
    private static final String PREF_VALIDATE_USER_EMAIL = "pref_validate_user_email";
    /**
     * These keys are non-final statics assigned at class load, before any method can run, so they
     * hold their values whenever a getter or setter reads them.
     */
    private static String PREF_TUTORIAL_HOME_TEMP = "PREF_TUTORIAL_HOME_TEMP";
    private static String PREF_SHOWED_TUTORIAL_HOME = "PREF_SHOWED_TUTORIAL_HOME_II";
    private static String ALLOWED_PIN_ATTEMPTS = "ALLOWED_PIN_ATTEMPTS";
    private static String PIN_CHECK_FAILED_ATTEMPTS = "PIN_CHECK_FAILED_ATTEMPTS";
    private static String REDEEM_CODE_WELCOME = "REDEEM_CODE_WELCOME";
    private static String SELLER_RECEIVER = "SELLER_RECEIVER";
    private static String REFERRAL_BONIFICATION_DEEPLINK = "REFERRAL_BONIFICATION_DEEPLINK";
    /**
     * Set to true by setTransactions and never reset in this class, including by clearSettings, so
     * it tells readers whether the transaction list has been written since the process started.
     */
    public static Boolean isTransactionsUpdated = false;
    /**
     * In-memory copy of the accounts list, filled only by setAccounts and setAccount; getAccounts
     * returns this same list object, so changes a caller makes to it show up in later reads.
     */
    private static ArrayList<Account> _accountsStored;
    /**
     * In-memory copy of the last object passed to setUserData; getUserData returns it without
     * parsing while it is non-null.
     */
    private static UserData _userDataStored;


    /**
     * Assigned by initializeStorage; every getter reads through it, so calling any accessor before
     * initialization throws a NullPointerException.
     */
    private static SharedPreferences userPrefs;
    /**
     * One editor shared by all setters; because edits accumulate in it, a setter that calls commit
     * also persists anything else put on this editor but not yet committed.
     */
    private static SharedPreferences.Editor userEditor;


    /**
     * commit writes synchronously, so the flag is on disk before this method returns.
     */
    public static void setBiometricAuthenticationSuccessRegistered(Boolean value) {
        userEditor.putBoolean(BIOMETRIC_AUTHENTICATION_SUCCESS_REGISTERED, value);
        userEditor.commit();
    }

    public static boolean getBiometricAuthenticationSuccessRegistered() {

        return userPrefs.getBoolean(BIOMETRIC_AUTHENTICATION_SUCCESS_REGISTERED,
                false);
    }

    /**
     * Declared below the two methods that use it, which is fine because static initializers finish
     * before either method can be called.
     */
    private static String BIOMETRIC_AUTHENTICATION_SUCCESS_REGISTERED =
            "BIOMETRIC_AUTHENTICATION_SUCCESS_REGISTERED";


    public static void setVisibleVoucher(Boolean value) {
        userEditor.putBoolean(VOUCHER_VISIBLE, value);
        userEditor.commit();
    }

    public static boolean getVisibleVoucher() {
        return userPrefs.getBoolean(VOUCHER_VISIBLE, false);
    }

    /**
     * Stores the double as its decimal text, e.g. 1500.0 becomes "1500.0"; the getter gives that
     * string back, or "" when no tip was ever stored.
     */
    public static void setTipQrEmvco(double value) {
        userEditor.putString(TIP, String.valueOf(value));
        userEditor.commit();
    }

    public static String getTipQrEmvco() {
        return userPrefs.getString(TIP, "");
    }


    /**
     * Chooses the login flow from the stored credentials, checked in order: PIN needs both the
     * device secret and the session token to be non-empty; failing that, a non-empty auth token
     * gives AUTH_TOKEN; otherwise NONE. For example, secret "s", session "" and auth token "t"
     * give AUTH_TOKEN.
     */
    @AuthenticationFlow
    public static String authenticationFlowCurrent() {
        // The PIN test comes first, so a device that holds an auth token as well as both PIN
        // credentials still reports PIN.
        if (!getDeviceAppSecret().isEmpty() && !getSessionToken().isEmpty())
            return PIN;

        if (!getAuthToken().isEmpty()) return AUTH_TOKEN;
        return NONE;
    }


    /**
     * Must run once before any other accessor; it replaces the preference object and creates the
     * single editor that every setter reuses.
     */
    public static void initializeStorage(Context ctx) {
        userPrefs = null;
        userPrefs = new ObscuredSharedPreferences(ctx,
                ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE));
        // The editor comes from the wrapping preference object, so all writes pass through the
        // same wrapper that the reads use.
        userEditor = userPrefs.edit();
    }

    /**
     * Takes a raw key string, so it only answers for callers that know the stored key name, such
     * as the public constants above.
     */
    public static Boolean checkKeyExists(String key) {
        return userPrefs.contains(key);
    }

    /**
     * Gson serializes the whole location object, and getUserLocation reads it back.
     */
    public static void setUserLocation(UserLocation userLocation) {
        Gson gson = new Gson();
        String userLocationJson = gson.toJson(userLocation);
        userEditor.putString(PREF_USER_LOCATION, userLocationJson);
        userEditor.commit();

    }

    public static void setDebitCardExpirationDate(String expDate) {
        userEditor.putString(EXP_DATE, expDate);
        userEditor.commit();
    }

    public static void setDebitCardLastFour(String lastFour) {
        userEditor.putString(LAST_FOUR, lastFour);
        userEditor.commit();
    }

    public static String getDebitCardExpirationDate() {
        return userPrefs.getString(EXP_DATE, "");
    }

    public static String getDebitCardLastFour() {
        return userPrefs.getString(LAST_FOUR, "");
    }

    /**
     * Defaults to true, so a fresh install reports that a refresh is wanted until
     * setUserRefresh(false) is called.
     */
    public static Boolean getUserRefresh() {
        return userPrefs.getBoolean(PREF_USER_REFRESH, true);
    }

    public static void setUserRefresh(Boolean userRefresh) {
        userEditor.putBoolean(PREF_USER_REFRESH, userRefresh);
        userEditor.commit();
    }

    /**
     * An unset key reads as "", for which Gson returns null, so the caller gets null both when no
     * location was stored and when parsing fails.
     */
    public static UserLocation getUserLocation() {
        String userLocationJson = userPrefs.getString(PREF_USER_LOCATION,
                "");

        Gson gson = new Gson();

        UserLocation userLocation = null;

        try {
            userLocation = gson.fromJson(userLocationJson,
                    UserLocation.class);
        } catch (JsonSyntaxException ex) {
            // Malformed JSON is logged and not thrown; the method then returns the null that
            // userLocation was initialized with.
            LogJalreVel.Companion.e("UserStorage", "userLocation error", ex);
        }

        return userLocation;
    }

    public static Boolean getAskUserNotification() {
        return userPrefs.getBoolean(PREF_ASK_USER_NOTIFICATION, false);
    }

    public static void setAskUserNotification(Boolean askUserNotification) {
        userEditor.putBoolean(PREF_ASK_USER_NOTIFICATION, askUserNotification);
        userEditor.commit();
    }

    public static Boolean getAskUserLocation() {
        return userPrefs.getBoolean(PREF_ASK_USER_LOCATION, false);
    }

    public static void setAskUserLocation(Boolean askUserLocation) {
        userEditor.putBoolean(PREF_ASK_USER_LOCATION, askUserLocation);
        userEditor.commit();
    }

    public static Boolean getAskUserContact() {
        return userPrefs.getBoolean(PREF_ASK_USER_CONTACT, false);
    }

    public static void setAskUserContact(Boolean askUserContact) {
        userEditor.putBoolean(PREF_ASK_USER_CONTACT, askUserContact);
        userEditor.commit();
    }

    public static Boolean getAskUserCamera() {
        return userPrefs.getBoolean(PREF_ASK_USER_CAMERA, false);
    }

    public static void setAskUserCamera(Boolean askUserCamera) {
        userEditor.putBoolean(PREF_ASK_USER_CAMERA, askUserCamera);
        userEditor.commit();
    }

    public static void setTempToken(String token) {
        userEditor.putString(PREF_TEMP_TOKEN, token);
        userEditor.commit();
    }

    /**
     * Unlike most string getters here, this one defaults to null instead of "", so callers must
     * check for null.
     */
    public static String getTempToken() {
        return userPrefs.getString(PREF_TEMP_TOKEN, null);
    }

    public static String getAuthToken() {
        return userPrefs.getString(PREF_AUTH_TOKEN, "");
    }

    /**
     * Stores the token unless the current flow is PIN, in which case null is written instead,
     * whatever token was passed.
     */
    public static void setAuthToken(String token) {
        // A PIN session never keeps an auth token
        if (authenticationFlowCurrent() == PIN) {
            userEditor.putString(PREF_AUTH_TOKEN, null);
        } else {
            userEditor.putString(PREF_AUTH_TOKEN, token);
        }

        userEditor.commit();
    }

    /**
     * Setting a non-empty session token first clears the stored auth token; at that point the new
     * session token has not been put yet, so setAuthToken decides its flow from the previously
     * stored credentials, and either way it writes null.
     */
    public static void setSessionToken(String sessionToken) {
        // The auth token is cleared only when the value is non-null and StringExt.textOrNull also
        // returns non-null for it; a null session token leaves the auth token as it is.
        if (sessionToken != null && StringExt.textOrNull(sessionToken) != null) {
            setAuthToken(null);
        }

        // Written after the auth token is cleared, so both changes are persisted by this commit or
        // by the one inside setAuthToken.
        userEditor.putString(PREF_SESSION_TOKEN, sessionToken);
        userEditor.commit();
    }

    public static String getSessionToken() {
        return userPrefs.getString(PREF_SESSION_TOKEN, "");
    }

    public static void setDeviceAppSecret(String deviceAppSecret) {
        userEditor.putString(PREF_DEVICE_APP_SECRET, deviceAppSecret);
        userEditor.commit();
    }

    public static String getDeviceAppSecret() {
        return userPrefs.getString(PREF_DEVICE_APP_SECRET, "");
    }

    public static String getPhoneNumber() {
        return userPrefs.getString(PREF_PHONE_NUMBER, "");
    }

    public static void setPhoneNumber(String phoneNumber) {
        userEditor.putString(PREF_PHONE_NUMBER, phoneNumber);
        userEditor.commit();
    }

    public static void setEmail(String email) {
        userEditor.putString(PREF_EMAIL, email);
        userEditor.commit();
    }

    public static String getEmail() {
        return userPrefs.getString(PREF_EMAIL, "");
    }

    /**
     * Decodes a three-state flag kept as an int: 0 gives false, 1 gives true, and -1, meaning
     * unset or unknown, gives null, as does any other stored number.
     */
    public static Boolean getPrefUserUsesBiometry() {
        int n = userPrefs.getInt(PREF_USER_USES_BIOMETRY, -1);

        switch (n) {
            case 0:
                return false;
            case 1:
                return true;
            case -1:
            default:
                return null;
        }
    }

    /**
     * Encodes the Boolean as null to -1, false to 0 and true to 1, the values
     * getPrefUserUsesBiometry decodes.
     */
    public static void setPrefUserUsesBiometry(Boolean usesBiometry) {
        if (usesBiometry == null) {
            userEditor.putInt(PREF_USER_USES_BIOMETRY, -1);
        } else {
            if (!usesBiometry) {
                userEditor.putInt(PREF_USER_USES_BIOMETRY, 0);
            } else {
                if (usesBiometry) {
                    userEditor.putInt(PREF_USER_USES_BIOMETRY, 1);
                }
            }
        }

        userEditor.commit();
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    public static long getUserLastTS() {
        return userPrefs.getLong(PREF_USER_LAST_TS, 0);
    }

    public static void setUserLastTS(long userTS) {
        userEditor.putLong(PREF_USER_LAST_TS, userTS);
        userEditor.commit();
    }

    /**
     * Returns 900000 when no lifetime has been stored.
     */
    public static long getSessionLifetimeTimeStamp() {
        return userPrefs.getLong(PREF_SESSION_LIFE_TIME, 900000);
    }

    public static void setSessionLifetimeTimeStamp(long sessionLifetime) {
        userEditor.putLong(PREF_SESSION_LIFE_TIME, sessionLifetime);
        userEditor.commit();
    }

    public static void setPhoneAndArea(String phoneAndArea) {
        userEditor.putString(PREF_PHONE_AND_AREA, phoneAndArea);
        userEditor.commit();
    }

    /**
     * Serializes the shipping entity to JSON under its own key; getdefaultShipping parses it back.
     */
    public static void setdefaultShipping(Shipping defaultShipping) {
        Gson gson = new Gson();
        String shippingJson = gson.toJson(defaultShipping);
        userEditor.putString(PREF_DEFAULT_SHIPPING, shippingJson);
        userEditor.commit();
    }

    /**
     * Returns null both when nothing is stored and when the stored string is empty; a non-empty
     * string that is not valid JSON makes Gson throw out of this method.
     */
    public static Shipping getdefaultShipping() {
        String shippingJson = userPrefs.getString(PREF_DEFAULT_SHIPPING,
                "");

        if (shippingJson != null && !shippingJson.isEmpty()) {
            Gson gson = new Gson();
            return gson.fromJson(shippingJson, Shipping.class);
        } else return null;
    }

    public static void setRequestDebitCard(boolean value) {
        userEditor.putBoolean(PREF_REQUEST_DEBIT_CARD, value);
        userEditor.commit();
    }

    /**
     * Defaults to true, so the debit card request counts as pending until set to false.
     */
    public static boolean getRequestDebitCard() {
        return userPrefs.getBoolean(PREF_REQUEST_DEBIT_CARD, true);
    }

    public static String getPhoneAndArea() {
        return userPrefs.getString(PREF_PHONE_AND_AREA, "");
    }

    /**
     * Updates the in-memory copy before anything else, then stores JSON; the copy therefore holds
     * the new object even when writing the JSON fails.
     */
    public static void setUserData(UserData userData) {
        _userDataStored = userData;
        Exception exception = null;
        // Passing null clears both the in-memory copy and the stored JSON, so the next getUserData
        // parses the stored value again.
        if (userData == null) {
            userEditor.putString(PREF_USER_DATA, null);
            userEditor.commit();
            return;
        }

        // The OTP code held in the user data has setCreationTs called on it before the data is
        // saved.
        if (userData.otpCode != null) {
            userData.otpCode.setCreationTs();
        }

        // Security settings are also saved under their own key, so getSecuritySettingByName can
        // read them without parsing the whole user data.
        if (userData.securitySettings != null) {
            setSecuritySettings(userData.securitySettings);
        }

        if (getUserData().sex != null) {
            userData.sex = getUserData().sex;
        }

        if (getUserData().dateOfBirth != null) {
            userData.dateOfBirth = getUserData().dateOfBirth;
        }

        // Falls back to other date formats when the first one fails
        try {
            // Serializes with the compact date pattern first; the inner catches try the dashed and
            // the ISO-style patterns when the named exceptions are thrown, and the outer catch
            // takes any other error, so this method never throws after the null check.
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyyMMdd HH:mm:ss.SSS")
                        .create();
                String userDataJson = gson.toJson(userData);

                userEditor.putString(PREF_USER_DATA, userDataJson);
                userEditor.commit();
            } catch (JsonSyntaxException | IndexOutOfBoundsException ex) {
                exception = ex;

                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                String userDataJson = gson.toJson(userData);

                userEditor.putString(PREF_USER_DATA, userDataJson);
                userEditor.commit();
            } catch (IllegalArgumentException ex) {
                exception = ex;

                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                String userDataJson = gson.toJson(userData);

                userEditor.putString(PREF_USER_DATA, userDataJson);
                userEditor.commit();
            }
        } catch (Exception e) {
            exception = e;
        }

        if (exception != null) {
            QRResponse.Data otpCode = userData.otpCode;
        }
    }

    /**
     * Returns the in-memory copy when present; otherwise it parses the stored JSON, trying the
     * same date patterns as setUserData, and returns null when nothing is stored or every attempt
     * fails.
     */
    public static UserData getUserData() {
        // A parsed result is not kept in the in-memory copy, so until setUserData is called each
        // call parses the stored JSON again.
        if (_userDataStored != null) return _userDataStored;

        UserData userData = null;
        RuntimeException ex = null;

        try {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyyMMdd HH:mm:ss.SSS")
                    .create();
            // With no stored value the key yields null, and Gson returns null for null input, so a
            // never-saved user gives null here without an exception.
            userData = gson.fromJson(userPrefs.getString(PREF_USER_DATA, null),
                    UserData.class);
        } catch (JsonSyntaxException | IndexOutOfBoundsException ex1) {
            ex = ex1;
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                userData = gson.fromJson(userPrefs.getString(PREF_USER_DATA, null),
                        UserData.class);
            } catch (Exception e) {}
        } catch (IllegalArgumentException ex1) {
            ex = ex1;
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                userData = gson.fromJson(userPrefs.getString(PREF_USER_DATA, null),
                        UserData.class);
            } catch (Exception e) {}
        } catch (Exception e) {}

        if (ex != null && userData != null) {
            QRResponse.Data otpCode = userData.otpCode;
        }

        // Errors from the fallback patterns are swallowed, so a stored value that no pattern
        // accepts comes back as null.
        return userData;
    }

    /**
     * Needs user data to exist already: the token is set on the object getUserData returns, and
     * with nothing stored that object is null and the assignment throws. setUserData then saves
     * the change and refreshes the in-memory copy.
     */
    public static void setUserToken(String token) {
        UserData userData = getUserData();

        userData.token = token;

        setUserData(userData);
    }

    /**
     * Stores the OTP code as JSON under its own key, trying the same three date patterns as
     * setUserData and swallowing any error. Passing null writes Gson's JSON null, which getOtpCode
     * reads back as null.
     */
    public static void setOtpCode(QRResponse.Data otpCode) {
        try {
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyyMMdd HH:mm:ss.SSS")
                        .create();
                String otpCodeJson = gson.toJson(otpCode);

                userEditor.putString(PREF_OTP_CODE, otpCodeJson);
                userEditor.commit();
            } catch (JsonSyntaxException | IndexOutOfBoundsException ex) {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                String otpCodeJson = gson.toJson(otpCode);

                userEditor.putString(PREF_OTP_CODE, otpCodeJson);
                userEditor.commit();
            } catch (IllegalArgumentException ex) {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                String otpCodeJson = gson.toJson(otpCode);

                userEditor.putString(PREF_OTP_CODE, otpCodeJson);
                userEditor.commit();
            }
        } catch (Exception e) {}
    }

    /**
     * Parses the stored OTP code with the same pattern fallbacks as getUserData, and hands back a
     * code only while it has not expired.
     */
    public static QRResponse.Data getOtpCode() {
        QRResponse.Data otpCode;
        RuntimeException ex = null;

        try {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyyMMdd HH:mm:ss.SSS")
                    .create();
            otpCode = gson.fromJson(userPrefs.getString(PREF_OTP_CODE, null),
                    QRResponse.Data.class);
        } catch (JsonSyntaxException | IndexOutOfBoundsException ex0) {
            ex = ex0;
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                otpCode = gson.fromJson(userPrefs.getString(PREF_OTP_CODE, null),
                        QRResponse.Data.class);
            } catch (Exception ex1) {
                otpCode = null;
            }
        } catch (IllegalArgumentException ex0) {
            ex = ex0;
            try {
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                otpCode = gson.fromJson(userPrefs.getString(PREF_OTP_CODE, null),
                        QRResponse.Data.class);
            } catch (Exception ex1) {
                otpCode = null;
            }
        } catch (Exception e) {
            otpCode = null;
        }

        // Covers a missing value, a stored JSON null and a failed parse; all of them return null.
        if (otpCode == null) return null;

        // An expired code is erased from storage on read, so the next call returns null without
        // asking expired() again.
        if (otpCode.expired()) {
            setOtpCode(null);
            return null;
        }

        if (ex != null) {
            String expiresAt = otpCode.expiresAt;
        }

        return otpCode;
    }

    /**
     * Returns the in-memory list when present; otherwise it parses the stored JSON, or returns a
     * new empty list when nothing is stored, without caching the parsed result.
     */
    public static ArrayList<Account> getAccounts() {
        if (_accountsStored != null) return _accountsStored;

        ArrayList<Account> accounts = new ArrayList<>();

        String accountsJson = userPrefs.getString(PREF_ACCOUNTS, "");
        // The empty check keeps Gson from being handed an empty string; a stored value that is not
        // valid JSON still makes this method throw.
        if (accountsJson != null && !accountsJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<Account>>() {
            }.getType();
            accounts = new Gson().fromJson(accountsJson, type);
        }

        return accounts;
    }

    /**
     * Returns an empty list when nothing is stored or when parsing throws, so callers may loop
     * over the result without checking for errors.
     */
    public static ArrayList<Promotion> getPromotions() {
        try {
            String promotionsJson = userPrefs.getString(PREF_PROMOTIONS,
                    "");
            // An unset key reads as "" because that is the default passed to getString.
            if (promotionsJson.equals("")) {
                return new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<Promotion>>() {
                }.getType();
                return new Gson().fromJson(promotionsJson,
                        type);
            }
        } catch (Exception ex) {
            // Parse errors are only printed and then fall through to the empty list returned
            // below.
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the same key as getCoopcentralValidDocumentTypes, so both return the same list.
     */
    public static ArrayList<String> getValidDocumentTypes() {
        try {
            String jsonDocumentTypes = userPrefs.getString(PREF_COOPCENTRAL_VALID_DOCUMENTTYPES,
                    "");

            if (jsonDocumentTypes.equals("")) {
                // With nothing stored the list holds just "CC"; a stored value that fails to parse
                // gives an empty list instead, through the catch below.
                return new ArrayList<>(Arrays.asList("CC"));
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return new Gson().fromJson(jsonDocumentTypes,
                        type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static ArrayList<String> getCoopcentralValidDocumentTypes() {
        try {
            String jsonDocumentTypes = userPrefs.getString(
                    PREF_COOPCENTRAL_VALID_DOCUMENTTYPES,
                    "");

            if (jsonDocumentTypes.equals("")) {
                return new ArrayList<>(Arrays.asList("CC"));
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return new Gson().fromJson(jsonDocumentTypes, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Stores the caller's string unchanged, so it must already be a JSON array of strings such as
     * ["CC","CE"] for getBCSValidDocumentTypes to parse it; otherwise that getter returns an empty
     * list.
     */
    public static void setBCSValidDocumentTypes(String benefitTypes) {
        userEditor.putString(PREF_BCS_VALID_DOCUMENTTYPES, benefitTypes);
        userEditor.commit();
    }

    /**
     * Same defaults as the other document type getters: ["CC"] when unset, and an empty list when
     * the stored text does not parse.
     */
    public static ArrayList<String> getBCSValidDocumentTypes() {
        try {
            String jsonDocumentTypes = userPrefs.getString(PREF_BCS_VALID_DOCUMENTTYPES,
                    "");

            if (jsonDocumentTypes.equals("")) {
                return new ArrayList<>(Arrays.asList("CC"));
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return new Gson().fromJson(jsonDocumentTypes, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Keeps the promotions whose payment method list contains the given method, in stored order;
     * any exception, such as a promotion with a null method list, makes the whole call return an
     * empty list.
     */
    public static ArrayList<Promotion> getPromotions(String enabledPaymentMethod) {
        try {
            ArrayList<Promotion> promotions = getPromotions();
            ArrayList<Promotion> allPromotions = new ArrayList<>();
            for (Promotion promotion : promotions) {
                // The isEmpty test comes before contains; a promotion with an empty method list is
                // skipped, e.g. methods [] never match and ["FIC"] matches "FIC".
                if (!promotion.promotionPaymentMethods.isEmpty() && (promotion.promotionPaymentMethods
                        .contains(enabledPaymentMethod))) {
                    allPromotions.add(promotion);
                }
            }

            return allPromotions;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same read pattern as getPromotions but for a list of strings; it also accepts a null stored
     * value, giving an empty list.
     */
    public static ArrayList<String> getHomeBalances() {
        try {
            String promotionsJson = userPrefs.getString(PREF_Home_balances, "");

            if (promotionsJson == null || promotionsJson.equals("")) {
                return new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                return new Gson().fromJson(promotionsJson,
                        type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Matches by substring, not by equality: the payment method "FIC" counts as present in a
     * stored entry "FIC_CARD". Empty entries are skipped, and any exception gives false.
     */
    public static Boolean checkIfHomeBalancesExists(String paymentMethod) {
        try {
            ArrayList<String> homeBalances = getHomeBalances();
            for (String homeBalance : homeBalances) {
                if (!homeBalance.isEmpty() && homeBalance.contains(paymentMethod)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when nothing is stored or when the JSON does not parse as an OTP spec.
     */
    public static Promotions.OTP getOTPSpec() {
        try {
            String jsonDocumentTypes = userPrefs.getString(PREF_OTP,
                    "");
            if (jsonDocumentTypes != null && !jsonDocumentTypes.isEmpty()) {
                return new Gson().fromJson(jsonDocumentTypes,
                        Promotions.OTP.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Checks each promotion's token and then its slug, in list order, so the first promotion whose
     * token or slug equals the id is returned; null when none matches.
     */
    public static Promotion getPromotionById(String id) {
        for (Promotion promotion : getPromotions()) {
            if (promotion.token != null && promotion.token.equals(id))
                return promotion;
            if (promotion.slug != null && promotion.slug.equals(id))
                return promotion;
        }

        return null;
    }

    /**
     * Returns the first promotion whose type equals the given string exactly, or null.
     */
    public static Promotion getPromotionByType(String paymentMethodType) {
        for (Promotion promotion : getPromotions()) {
            if (promotion.promotionType != null && promotion.promotionType.equals(paymentMethodType))
                return promotion;
        }

        return null;
    }

    /**
     * Refreshes the in-memory list and the stored JSON together, so later getAccounts calls return
     * this same list object.
     */
    public static void setAccounts(ArrayList<Account> accounts) {
        _accountsStored = accounts;
        Gson gson = new Gson();
        String accountsJson = gson.toJson(accounts);

        userEditor.putString(PREF_ACCOUNTS, accountsJson);
        userEditor.commit();
    }

    /**
     * Replaces the first account whose payment method equals type; when no account matches,
     * nothing is added and nothing is written.
     */
    public static void setAccount(String type, Account account) {
        ArrayList<Account> accounts = getAccounts();
        int position = -1;

        for (int i = 0; i < accounts.size(); i++) {
            // An account with a null payment method makes equals throw here, before any write.
            if (accounts.get(i).getPaymentMethod().equals(type)) {
                position = i;
                break;
            }
        }

        // For example, with accounts [FIC, COOPCENTRAL] and type "COOPCENTRAL", index 1 is
        // replaced.
        if (position != -1) {
            accounts.set(position, account);
            _accountsStored = accounts;
            Gson gson = new Gson();
            String accountsJson = gson.toJson(accounts);

            // Uses apply instead of commit, so the disk write happens in the background, while the
            // in-memory list above is already updated.
            userEditor.putString(PREF_ACCOUNTS, accountsJson)
                    .apply();
        }
    }

    /**
     * The whole list is stored again on each call; nothing is merged with what was stored before.
     */
    public static void setPromotions(ArrayList<Promotion> promotions) {
        Gson gson = new Gson();
        String promotionsJson = gson.toJson(promotions);

        userEditor.putString(PREF_PROMOTIONS, promotionsJson)
                .commit();
    }

    /**
     * Like setBCSValidDocumentTypes, the caller must pass ready JSON array text, since getters for
     * this key parse it as a list of strings.
     */
    public static void setCoopcentralValidDocumentTypes(String benefitTypes) {
        userEditor.putString(PREF_COOPCENTRAL_VALID_DOCUMENTTYPES, benefitTypes);
        userEditor.commit();
    }

    public static void setHomeBalances(ArrayList<String> paymentMethod) {
        Gson gson = new Gson();
        String promotionsJson = gson.toJson(paymentMethod);

        userEditor.putString(PREF_Home_balances, promotionsJson)
                .commit();
    }

    /**
     * Saves the OTP spec as JSON; getOTPSpec returns null for a spec stored as null.
     */
    public static void setOTPSpec(Promotions.OTP otp) {
        Gson gson = new Gson();
        String otpJson = gson.toJson(otp);

        userEditor.putString(PREF_OTP, otpJson)
                .commit();
    }

    /**
     * Resets the session: it drops both in-memory copies, clears the device secret and session
     * token, then removes every key in the file, so all getters return their defaults afterwards
     * and authenticationFlowCurrent reports NONE.
     */
    public static void clearSettings(Context ctx) {
        _userDataStored = null;
        _accountsStored = null;
        // A null session token skips the auth token clearing in setSessionToken, but the clear
        // below removes the auth token anyway.
        setDeviceAppSecret(null);
        setSessionToken(null);

        // clear covers every key in the file, including keys from setWalkthroughPreference, flags
        // such as the tutorial markers, and the cached JSON lists.
        userEditor.clear();
        userEditor.commit();

        // The in-memory copies are set to null again after the commit, so they stay empty once
        // this method returns.
        _userDataStored = null;
        _accountsStored = null;
    }

    /**
     * Keeps the accounts whose payment method is in types, in stored order; an exception, such as
     * types being null, gives an empty list.
     */
    public static ArrayList<Account> getAccountsTypes(List<String> types) {
        try {
            ArrayList<Account> accounts = getAccounts();
            ArrayList<Account> allAccounts = new ArrayList<>();
            for (Account account : accounts) {
                if (types.contains(account.getPaymentMethod()))
                    allAccounts.add(account);
            }
            return allAccounts;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }


    /**
     * Returns the first account whose payment method equals type, or null.
     */
    public static Account getAccount(String type) {
        for (Account account : getAccounts()) {
            if (account.getPaymentMethod().equals(type)) return account;
        }

        return null;
    }

    /**
     * An unset or empty value gives a new empty list; stored JSON that does not parse makes Gson
     * throw, as there is no catch here.
     */
    public static ArrayList<PromotionPurchase> getTransactions() {
        String transactionsJson = userPrefs.getString(PREF_TRANSACTIONS,
                "");

        if (transactionsJson == null || transactionsJson.equals("")) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<PromotionPurchase>>() {
            }.getType();
            return new Gson().fromJson(transactionsJson, type);
        }
    }


    /**
     * Finds the purchase by token through a linear scan of the full stored list, which is parsed
     * again on each call.
     */
    public static PromotionPurchase getTransactions(String promotionPurchaseToken) {
        ArrayList<PromotionPurchase> promotionPurchases = getTransactions();

        for (PromotionPurchase promotionPurchase : promotionPurchases) {
            if (promotionPurchase.promotionPurchaseToken.equals(promotionPurchaseToken))
                return promotionPurchase;
        }

        return null;
    }

    /**
     * Reads the list of DEBIT purchases that setTransactions writes beside the full list.
     */
    public static List<PromotionPurchase> getDebitTransactions() {

        String transactionsJson = userPrefs.getString(PREF_DEBIT_TRANSACTIONS, "");

        if (transactionsJson == null || transactionsJson.equals("")) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<PromotionPurchase>>() {
            }.getType();
            return new Gson().fromJson(transactionsJson, type);
        }
    }

    /**
     * Reads the list of CREDIT purchases that setTransactions writes beside the full list.
     */
    public static List<PromotionPurchase> getCreditTransactions() {

        String transactionsJson = userPrefs.getString(PREF_CREDIT_TRANSACTIONS, "");

        if (transactionsJson == null || transactionsJson.equals("")) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<PromotionPurchase>>() {
            }.getType();
            return new Gson().fromJson(transactionsJson, type);
        }
    }

    /**
     * Stores the full list, then splits it by direction into two more stored lists, making three
     * commits per call.
     */
    public static void setTransactions(List<PromotionPurchase> promotionPurchases) {
        // The flag is raised before anything is written, so it is already true even if a later
        // step throws.
        isTransactionsUpdated = true;
        Gson gson = new Gson();
        String transactionsJson = gson.toJson(promotionPurchases);
        userEditor.putString(PREF_TRANSACTIONS, transactionsJson)
                .commit();

        List<PromotionPurchase> debitList = new ArrayList<>();
        List<PromotionPurchase> creditList = new ArrayList<>();
        // Direction must equal "DEBIT" or "CREDIT" exactly, case included; a purchase with any
        // other value appears only in the full list, e.g. "debit" goes to neither split list.
        for (PromotionPurchase promotionPurchase : promotionPurchases) {
            if (promotionPurchase.direction.equals("DEBIT")) {
                debitList.add(promotionPurchase);
            } else if (promotionPurchase.direction.equals("CREDIT")) {
                creditList.add(promotionPurchase);
            }
        }
        // The split lists are saved after the full list, so an exception during the split leaves
        // the full list new and the split lists as they were.
        setDebitTransactions(debitList);
        setCreditTransactions(creditList);
    }

    private static void setDebitTransactions(List<PromotionPurchase> promotionPurchases) {
        Gson gson = new Gson();
        String transactionsJson = gson.toJson(promotionPurchases);
        userEditor.putString(PREF_DEBIT_TRANSACTIONS, transactionsJson)
                .commit();
    }

    private static void setCreditTransactions(List<PromotionPurchase> promotionPurchases) {
        Gson gson = new Gson();
        String transactionsJson = gson.toJson(promotionPurchases);
        userEditor.putString(PREF_CREDIT_TRANSACTIONS, transactionsJson)
                .commit();
    }

    /**
     * Returns -1 when no intention has been stored.
     */
    public static int getUserIntention() {
        return userPrefs.getInt(PREF_USER_INTENTION, -1);
    }

    public static void setUserIntention(int userIntention) {
        userEditor.putInt(PREF_USER_INTENTION, userIntention);
        userEditor.commit();
    }

    public static void setUserHasFic(boolean hasFic) {
        userEditor.putBoolean(PREF_USER_HAS_FIC, hasFic);
        userEditor.commit();
    }

    public static void setUserHasCOOPCENTRAL(boolean hasCOOPCENTRAL) {
        userEditor.putBoolean(PREF_USER_HAS_COOPCENTRAL, hasCOOPCENTRAL);
        userEditor.commit();
    }

    public static boolean getUserHasFIC() {
        return userPrefs.getBoolean(PREF_USER_HAS_FIC, false);
    }

    public static boolean getUserHasCOOPCENTRAL() {
        return userPrefs.getBoolean(PREF_USER_HAS_COOPCENTRAL, false);
    }

    /**
     * Only ever writes true; the flag goes back to false only when clearSettings wipes the file.
     */
    public static void setUserStartFlowFromPaymentMethod() {
        userEditor.putBoolean(PREF_USER_CREATE_FIC_FROM_Payment_method, true);
        userEditor.commit();
    }

    public static void setUserStartFlowCoopCentralFromPaymentMethod(boolean startCoopCentralFlow) {
        userEditor.putBoolean(PREF_USER_CREATE_COOPCENTRAL_FROM_Payment_method,
                startCoopCentralFlow);
        userEditor.commit();
    }

    public static boolean getUserStartFlowFromPaymentMethod() {
        return userPrefs.getBoolean(PREF_USER_CREATE_FIC_FROM_Payment_method, false);
    }

    public static boolean getUserStartFlowCoopcentralFromPaymentMethod() {
        return userPrefs.getBoolean(PREF_USER_CREATE_COOPCENTRAL_FROM_Payment_method, false);
    }

    /**
     * The key is whatever string the caller passes, so it shares the file's key space with every
     * constant here and is removed by clearSettings.
     */
    public static void setWalkthroughPreference(String type, boolean value) {
        userEditor.putBoolean(type, value);
        userEditor.commit();
    }

    public static void setDEFromRegister(Boolean deFromRegister) {
        userEditor.putBoolean(PREF_DE_FROM_REGISTER, deFromRegister);
        userEditor.commit();
    }

    public static boolean getDEFromRegister() {
        return userPrefs.getBoolean(PREF_DE_FROM_REGISTER, false);
    }

    public static void setDEFromRegisterFinalStep(Boolean deFromRegisterFinalStep) {
        userEditor.putBoolean(PREF_DE_FROM_REGISTER_FINAL_STEP, deFromRegisterFinalStep);
        userEditor.commit();
    }

    public static boolean getDEFromRegisterFinalStep() {
        return userPrefs.getBoolean(PREF_DE_FROM_REGISTER_FINAL_STEP, false);
    }

    public static boolean getWalkthroughPreference(String type) {
        return userPrefs.getBoolean(type, false);
    }

    /**
     * Returns a details object in every case: when nothing usable is stored, a new object with
     * total balance "0" is returned.
     */
    public static BonificationsDetails getBonificationDetail() {
        BonificationsDetails bonificationDetails = new BonificationsDetails();
        String bonificationJson = userPrefs.getString(PREF_BONUS,
                "");
        // The literal "null" is what Gson writes for setBonificationDetail(null), so that case
        // also falls back to the zero balance.
        if (bonificationJson != null
                && !bonificationJson.isEmpty()
                && !bonificationJson.equals("null")) {

            Gson gson = new Gson();
            bonificationDetails = gson
                    .fromJson(bonificationJson,
                            BonificationsDetails.class);
        } else {
            bonificationDetails.setTotalBalance("0");
        }

        return bonificationDetails;
    }

    public static void setBonificationDetail(BonificationsDetails bonificationDetails) {
        Gson gson = new Gson();
        String bonificationJson = gson.toJson(bonificationDetails);

        userEditor.putString(PREF_BONUS, bonificationJson);
        userEditor.commit();
    }

    /**
     * Stores the raw map as JSON; getSecuritySettings reads it back as a map of strings to
     * booleans.
     */
    private static void setSecuritySettings(HashMap settings) {
        Gson gson = new Gson();
        String settingsJson = gson.toJson(settings);
        userEditor.putString(PREF_SECURITY_SETTINGS, settingsJson);
        userEditor.commit();
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse.
     */
    private static HashMap<String, Boolean> getSecuritySettings() {
        HashMap<String, Boolean> securitySettings = null;
        String settingsJson = userPrefs.getString(PREF_SECURITY_SETTINGS,
                "");

        if (settingsJson != null && !settingsJson.equals("")) {
            try {
                Type type = new TypeToken<HashMap<String, Boolean>>() {
                }.getType();
                Gson gson = new Gson();
                securitySettings = gson.fromJson(settingsJson, type);
            } catch (JsonParseException e) {
                // A parse failure is reported through CrashLog and printed, then the method
                // returns null rather than throwing.
                CrashLog.Companion.logException(e);
                e.printStackTrace();
            }
        }

        return securitySettings;
    }

    /**
     * Reduces the settings to a plain boolean: a missing map, a missing name or a null value all
     * give false.
     */
    public static boolean getSecuritySettingByName(String settingName) {
        boolean settingValue = false;
        HashMap<String, Boolean> securitySettings = getSecuritySettings();

        if (securitySettings == null) {
            return settingValue;
        }

        // get returns null both for a missing name and for a name stored as JSON null, and the
        // check below treats both as false.
        Boolean tempValue = securitySettings.get(settingName);

        if (tempValue != null) {
            settingValue = tempValue;
        }

        return settingValue;
    }

    public static void setShowInitialBonificationBalance(Boolean showBonification) {
        userEditor.putBoolean(PREF_SHOW_INITIAL_BONIFICATION_BALANCE, showBonification);
        userEditor.commit();
    }


    public static Boolean getShowInitialBonificationBalance() {
        return userPrefs.getBoolean(PREF_SHOW_INITIAL_BONIFICATION_BALANCE, false);
    }

    public static void setShowInitialJalreVelBalance(Boolean showTiapga) {
        userEditor.putBoolean(PREF_SHOW_INITIAL_JALREVEL_BALANCE, showTiapga);
        userEditor.commit();
    }

    public static Boolean getShowInitialJalreVelBalance() {
        return userPrefs.getBoolean(PREF_SHOW_INITIAL_JALREVEL_BALANCE, false);
    }

    public static void setCallPhonePermission(Boolean hasPermission) {
        userEditor.putBoolean(PREF_CALL_PHONE_PERMISSIONS, hasPermission);
        userEditor.commit();
    }

    public static Boolean getCallPhonePermission() {
        return userPrefs.getBoolean(PREF_CALL_PHONE_PERMISSIONS, false);
    }

    public static void setUserStartFlowFromPyosList(boolean startFlow) {
        userEditor.putBoolean(PREF_USER_CREATE_FIC_FROM_PYOS_LIST, startFlow);
        userEditor.commit();
    }

    public static void setUserStartFlowCoopcentralFromPyosList(boolean startFlow) {
        userEditor.putBoolean(PREF_USER_CREATE_COOPCENTRAL_FROM_PYOS_LIST, startFlow);
        userEditor.commit();
    }

    public static boolean getUserStartFlowFromPyosList() {
        return userPrefs.getBoolean(PREF_USER_CREATE_FIC_FROM_PYOS_LIST, false);
    }

    public static boolean getUserStartFlowCoopcentralFromPyosList() {
        return userPrefs.getBoolean(PREF_USER_CREATE_COOPCENTRAL_FROM_PYOS_LIST, false);
    }

    public static void setExpiredDialogShown(boolean show) {
        userEditor.putBoolean(PREF_CANCEL_EXPIRED_DIALOG, show);
        userEditor.commit();
    }

    public static boolean getExpiredDialogShown() {
        return userPrefs.getBoolean(PREF_CANCEL_EXPIRED_DIALOG, false);
    }

    public static void setAllowedPinAttempts(int allowedAttempts) {
        userEditor.putInt(ALLOWED_PIN_ATTEMPTS, allowedAttempts);
        userEditor.commit();
    }

    /**
     * Returns 0 when no limit has been stored.
     */
    public static int getAllowedPinAttempts() {
        return userPrefs.getInt(ALLOWED_PIN_ATTEMPTS, 0);
    }

    /**
     * Despite the parameter name, the value stored is the failed attempt count read by
     * getPinCheckFailedAttempts, which defaults to 0.
     */
    public static void setPinCheckFailedAttempts(int allowedAttempts) {
        userEditor.putInt(PIN_CHECK_FAILED_ATTEMPTS, allowedAttempts);
        userEditor.commit();

    }

    public static int getPinCheckFailedAttempts() {
        return userPrefs.getInt(PIN_CHECK_FAILED_ATTEMPTS, 0);
    }

    public static void setRedeemCodeWelcome(boolean value) {
        userEditor.putBoolean(REDEEM_CODE_WELCOME, value);
        userEditor.commit();
    }

    public static boolean getRedeemCodeWelcome() {
        return userPrefs.getBoolean(REDEEM_CODE_WELCOME, false);
    }

    public static void setReferralBonificationDeepLink(String value) {
        userEditor.putString(REFERRAL_BONIFICATION_DEEPLINK, value);
        userEditor.commit();
    }

    public static String getReferralBonificationDeepLink() {
        return userPrefs.getString(REFERRAL_BONIFICATION_DEEPLINK, "");
    }

    public static void setSellerReceiver(String value) {
        userEditor.putString(SELLER_RECEIVER, value);
        userEditor.commit();
    }

    /**
     * Keys declared beside their accessors work like the constants at the top and are removed by
     * clearSettings too.
     */
    private static final String IS_CALLED_PROFILE_SHOW = "IS_CALLED_PROFILE_SHOW";

    public static void setIsCalledProfileShow(boolean value) {
        userEditor.putBoolean(IS_CALLED_PROFILE_SHOW, value);
        userEditor.commit();
    }

    public static boolean getIsCalledProfileShow() {
        return userPrefs.getBoolean(IS_CALLED_PROFILE_SHOW, false);
    }


    private static final String IS_FIRST_MAIN_ACTIVITY = "IS_FIRST_MAIN_ACTIVITY";

    public static void setIsFirstMainActivity(boolean value) {
        userEditor.putBoolean(IS_FIRST_MAIN_ACTIVITY, value);
        userEditor.commit();
    }

    /**
     * Defaults to true, so the first launch reads as true until setIsFirstMainActivity(false) is
     * called.
     */
    public static boolean getIsFirstMainActivity() {
        return userPrefs.getBoolean(IS_FIRST_MAIN_ACTIVITY, true);
    }

    public static String getSellerReceiver() {
        return userPrefs.getString(SELLER_RECEIVER, "");
    }

    public static boolean getCoopcentralAccountFound() {
        return userPrefs.getBoolean(PREF_COOPCENTRAL_ACCOUNT_FOUND, false);
    }

    public static void setCoopcentralAccountFound(boolean found) {
        userEditor.putBoolean(PREF_COOPCENTRAL_ACCOUNT_FOUND, found);
        userEditor.commit();
    }

    public static boolean getRequestValidateUserEmail() {
        return userPrefs.getBoolean(PREF_VALIDATE_USER_EMAIL, false);
    }

    public static void setRequestValidateUserEmail(boolean requestValidateUserEmail) {
        userEditor.putBoolean(PREF_VALIDATE_USER_EMAIL, requestValidateUserEmail);
        userEditor.commit();
    }

    public static void setShowedTutorialHome(Boolean showedTutorialHome) {
        userEditor.putBoolean(PREF_SHOWED_TUTORIAL_HOME, showedTutorialHome);
        userEditor.commit();
    }

    public static Boolean getShowedTutorialHome() {
        return userPrefs.getBoolean(PREF_SHOWED_TUTORIAL_HOME, false);
    }

    public static void setTutorialHomeTemp(Boolean showedTutorialHomeTemp) {
        userEditor.putBoolean(PREF_TUTORIAL_HOME_TEMP, showedTutorialHomeTemp);
        userEditor.commit();
    }

    public static Boolean getTutorialHomeTemp() {
        return userPrefs.getBoolean(PREF_TUTORIAL_HOME_TEMP, false);
    }

    /**
     * Kept only in source, so the compiler drops it; on authenticationFlowCurrent it marks the
     * return value as one of PIN, AUTH_TOKEN or NONE, but it lists no allowed values and nothing
     * checks them.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface AuthenticationFlow {
    }
}
