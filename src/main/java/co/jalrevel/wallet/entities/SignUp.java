/*
 * Serializable sign-up payload built by a static factory that copies its eleven arguments into
 * matching fields.
 */
package co.jalrevel.wallet.entities;

import java.io.Serializable;

public class SignUp implements Serializable {

    public String firstName;
    public String lastName;
    public String avatar;
    public String email;
    public String password;
    public String deviceId;
    public String fbAuthToken;
    public String pin;
    public String idType;
    public String identificationIssuedAt;
    public String idNumber;
    public String tempToken;
    public String sex;
    public String dateOfBirth;

    /**
     * Argument order differs from field order: idNumber precedes identificationIssuedAt and
     * fbAuthToken precedes deviceId; since all are Strings, swapped arguments still compile.
     */
    public static SignUp createSignUpData(String firstName, String lastName, String email,
                                          String idType, String idNumber, String identificationIssuedAt,
                                          String fbAuthToken, String deviceId,
                                          String tempToken, String sex, String dateOfBirth){
        // avatar, password and pin are not parameters, so they stay null until a caller assigns
        // them.
        SignUp signUp = new SignUp();
        signUp.firstName = firstName;
        signUp.lastName = lastName;
        signUp.email = email;
        signUp.idType = idType;
        signUp.idNumber = idNumber;
        signUp.identificationIssuedAt = identificationIssuedAt;
        signUp.fbAuthToken = fbAuthToken;
        signUp.deviceId = deviceId;
        signUp.tempToken = tempToken;
        signUp.sex = sex;
        signUp.dateOfBirth = dateOfBirth;

        return signUp;
    }
}
