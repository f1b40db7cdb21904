package co.jalrevel.wallet.util.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import co.jalrevel.wallet.util.form.ToolsValidation;
import co.jalrevel.wallet.util.form.Validator;

import com.rengwuxian.materialedittext.validation.METValidator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Static helpers shared by the screens: Colombian peso amounts ("$ 1.000"), form validators,
 * dates, the soft keyboard, and the app and device identity.
 */
public class Tools {

    private static final Locale COLOMBIA = new Locale("es", "CO");
    /**
     * A mobile number without country code: ten digits.
     */
    private static final String PHONE_NUMBER_REGEXP = "[0-9]{10}";
    /**
     * A NIT: nine digits.
     */
    private static final String NIT_REGEXP = "[0-9]{9}";
    private static final int PIN_LENGTH = 4;
    private static final int MAX_CHARACTERS = 100;
    private static final int MIN_ADDRESS_LENGTH = 5;
    /**
     * Date formats the server sends, the most detailed first.
     */
    private static final String[] SERVER_DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };
    private static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy hh:mm a";

    // region Currency

    /**
     * Formats an amount as Colombian pesos without cents, e.g. "1500" or "1500.0" give "$ 1.500".
     * Text that is not a number reads as 0.
     */
    public static String getFormatedCurrency(String amount) {
        return getFormatedCurrency(toAmount(amount));
    }

    public static String getFormatedCurrency(BigDecimal amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(COLOMBIA);
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        DecimalFormat format = new DecimalFormat("$ #,##0", symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount == null ? BigDecimal.ZERO : amount);
    }

    /**
     * Turns a formatted amount back into plain number text: "$ 1.500" gives "1500". A dot that
     * groups thousands is dropped, any other dot is kept as the decimal point ("0.5" stays
     * "0.5"). Text without digits gives "0".
     */
    public static String getCurrencyNumber(String text) {
        if (text == null) return "0";
        String number = text.replaceAll("\\.(?=\\d{3}(\\D|$))", "").replaceAll("[^0-9.]", "");
        return number.isEmpty() ? "0" : number;
    }

    /**
     * A deep-link amount ("5000") as the text an amount field shows ("$ 5.000"); "" when it is
     * not a number.
     */
    public static String getAmountInDeepLink(String amount) {
        try {
            return getFormatedCurrency(new BigDecimal(amount.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static BigDecimal toAmount(String amount) {
        if (amount == null) return BigDecimal.ZERO;
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(getCurrencyNumber(amount));
            } catch (NumberFormatException e2) {
                return BigDecimal.ZERO;
            }
        }
    }

    /**
     * Keeps the field formatted as pesos while the user types.
     */
    public static TextWatcher onTextChangedListener(EditText editText) {
        return new CurrencyWatcher(editText, null, null, null);
    }

    /**
     * As above, and also shows the amount left after the discount and the discount itself.
     * discountPercentage is a fraction (0.15 for 15%).
     */
    public static TextWatcher onTextChangedListener(EditText editText, TextView amountWithDiscount,
                                                    TextView discount, BigDecimal discountPercentage) {
        return new CurrencyWatcher(editText, amountWithDiscount, discount, discountPercentage);
    }

    private static class CurrencyWatcher implements TextWatcher {
        private final EditText editText;
        private final TextView amountWithDiscount;
        private final TextView discount;
        private final BigDecimal discountPercentage;

        CurrencyWatcher(EditText editText, TextView amountWithDiscount, TextView discount,
                        BigDecimal discountPercentage) {
            this.editText = editText;
            this.amountWithDiscount = amountWithDiscount;
            this.discount = discount;
            this.discountPercentage = discountPercentage;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the digits count while typing, so the grouping dots never turn into decimals.
            String digits = s.toString().replaceAll("\\D", "");
            BigDecimal amount = digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits);
            String formatted = digits.isEmpty() ? "" : getFormatedCurrency(amount);

            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);

            if (amountWithDiscount != null && discount != null) {
                BigDecimal discountValue = discountPercentage == null ? BigDecimal.ZERO
                        : amount.multiply(discountPercentage);
                amountWithDiscount.setText(getFormatedCurrency(amount.subtract(discountValue)));
                discount.setText(getFormatedCurrency(discountValue));
            }
        }
    }

    // endregion

    // region Validators

    public static METValidator getNotEmptyValidator(String errorMessage) {
        return fromFormValidator(ToolsValidation.Companion.getNotEmptyValidate(errorMessage));
    }

    /**
     * Valid when the amount in the field is above zero.
     */
    public static METValidator getCurrencyValidator(String errorMessage) {
        return new METValidator(errorMessage) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                return !isEmpty && toAmount(getCurrencyNumber(text.toString())).signum() > 0;
            }
        };
    }

    /**
     * Valid when the amount in the field lies between min and max, both included. A missing
     * bound does not limit.
     */
    public static METValidator getCurrencyValidatorRange(String errorMessage, final String min, final String max) {
        return new METValidator(errorMessage) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                if (isEmpty) return false;
                BigDecimal amount = toAmount(getCurrencyNumber(text.toString()));
                return (min == null || amount.compareTo(toAmount(min)) >= 0)
                        && (max == null || amount.compareTo(toAmount(max)) <= 0);
            }
        };
    }

    /**
     * Valid when the field holds a whole PIN. text is the field's text when the validator is
     * added; the check reads the text being validated.
     */
    public static METValidator getStringLenghtValidator(String errorMessage, String text) {
        return new METValidator(errorMessage) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                return text.length() == PIN_LENGTH;
            }
        };
    }

    public static METValidator getPhoneNumRegexp(String errorMessage) {
        return new RegexpValidator(errorMessage, PHONE_NUMBER_REGEXP);
    }

    public static METValidator getPhoneNumValidationRegexp(String errorMessage) {
        return new RegexpValidator(errorMessage, PHONE_NUMBER_REGEXP);
    }

    /**
     * A phone validator with the expression the server sends for the promotion.
     */
    public static METValidator getPhoneNumValidationWithRegex(String errorMessage, String regex) {
        return new RegexpValidator(errorMessage, regex);
    }

    /**
     * True when the text is a valid regular expression.
     */
    public static boolean ValidateRegex(String regex) {
        if (regex == null) return false;
        try {
            Pattern.compile(regex);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static METValidator getValidEditText(String errorMessage) {
        return new RegexpValidator(errorMessage, NIT_REGEXP);
    }

    public static METValidator getEditTextValidationMaxCharactersRegexp(String errorMessage) {
        return new RegexpValidator(errorMessage, "(?s).{0," + MAX_CHARACTERS + "}");
    }

    public static boolean isPhoneValid(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isAddressValid(String address) {
        return address != null && address.trim().length() >= MIN_ADDRESS_LENGTH;
    }

    private static METValidator fromFormValidator(final Validator validator) {
        return new METValidator(validator.getErrorMessage()) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                return validator.isValid(text.toString(), isEmpty);
            }
        };
    }

    // endregion

    // region Dates and time

    /**
     * Formats a server date with the given pattern, in Spanish. Text that is not a date is
     * returned as it is.
     */
    public static String formatDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return "";
        for (String serverFormat : SERVER_DATE_FORMATS) {
            ParsePosition position = new ParsePosition(0);
            Date parsed = new SimpleDateFormat(serverFormat, Locale.US).parse(date, position);
            if (parsed != null && position.getIndex() == date.length()) {
                return new SimpleDateFormat(pattern, COLOMBIA).format(parsed);
            }
        }
        return date;
    }

    public static String formatDate(String date) {
        return formatDate(date, DEFAULT_DATE_FORMAT);
    }

    /**
     * Whole minutes in a number of seconds, followed by suffix: 90.5 gives "1".
     */
    public static String getMinutes(double seconds, String suffix) {
        return ((long) seconds / 60) + suffix;
    }

    /**
     * Seconds left over the whole minutes, followed by suffix: 90.5 gives "30".
     */
    public static String getSeconds(double seconds, String suffix) {
        return ((long) seconds % 60) + suffix;
    }

    // endregion

    // region Keyboard and focus

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        hideSoftKeyboard(activity, view);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Focuses the field with the cursor after its text.
     */
    public static void setFocus(EditText editText) {
        if (editText == null) return;
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    // endregion

    public static class App {
        /**
         * The versionName of the installed app, or "" when it cannot be read.
         */
        public static String getVersionName(Context context) {
            try {
                String versionName = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                return versionName == null ? "" : versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    public static class DevicePhone {
        /**
         * The Android id of the device, which identifies it to the server.
         */
        @SuppressLint("HardwareIds")
        public static String getAndroidDeviceId(Context context) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return deviceId == null ? "" : deviceId;
        }
    }
}
