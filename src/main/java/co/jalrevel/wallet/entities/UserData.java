/*
 * User profile with identity, accounts, flags and tokens; getCompleteName joins first and last
 * names and upper-cases the first letter of each word.
 */
package co.jalrevel.wallet.entities;

import java.util.ArrayList;
import java.util.HashMap;

public class UserData {
    public static final String ROLE_FIC = "usuario-fic";
    public static final String ROLE_FDM = "fdm";
    public static final String CC = "CC";
    public static final String CE = "CE";
    public static final String PA = "PA";

    public int id;
    public String firstName;
    public int allowedPinAttempts;
    public int pinCheckFailedAttempts;
    public String lastName;
    public String avatar;
    public String dateOfBirth;
    public String phoneNumber;
    public String contactNumber;
    public String fbToken;
    public String gmailToken;
    public String identificationType;
    public String identificationNumber;
    public String identificationIssuedAt;
    public ArrayList<String> roles;
    public ArrayList<Account> accounts;
    public QRResponse.Data otpCode;
    public String authToken;
    public String token;
    public String jalrevelToken;
    public String email;
    public String sex;
    public boolean canEditName;
    public boolean canEditEmail;
    public String deviceAppSecret;
    /**
     * A missing key returns null from get, and unboxing that into a boolean throws.
     */
    public HashMap<String, Boolean> featureFlags;
    public Boolean showSendResetPinEmailOption;
    public Boolean showCallOption;
    public ArrayList<String> availablePaymentMethods;
    public String previousSuccessfulPinValidation;
    public HashMap<String, Boolean> securitySettings;
    public HashMap<String, String> merchantData;
    public String name;
    public String sessionToken;
    public BonificationsDetails bonificationsDetails;

    public String getCompleteName() {
        // Null parts concatenate as the text null, e.g. firstName "ana" with lastName null gives
        // "Ana Null".
        return capitalizeAllFirstLetters(this.firstName + " " + this.lastName);
    }

    /**
     * Only a letter following whitespace changes; other letters keep their case, so "mARIA lopez"
     * becomes "MARIA Lopez".
     */
    private String capitalizeAllFirstLetters(String phrase) {
        char[] phraseArray = phrase.toCharArray();
        // Index 0 is read without a length check; the space added by getCompleteName keeps the
        // array non-empty.
        phraseArray[0] = Character.toUpperCase(phraseArray[0]);
        for (int i = 1; i < phraseArray.length; i++) {
            if (Character.isWhitespace(phraseArray[i - 1])) {
                phraseArray[i] = Character.toUpperCase(phraseArray[i]);
            }
        }
        return new String(phraseArray);
    }
}
