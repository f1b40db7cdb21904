/*
 * Stand-in for the state kept by the Jalrevel wallet's API server (https://prod.wallet.example/api/v1/),
 * which can't be had: users, payment accounts, purchases, saved bills, cards and issued codes, all in memory.
 * Serialised fields carry the names the app's entities (co.jalrevel.wallet.entities) read; transient ones stay on the server.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The state classes; their fields are public so that tests can read them. */
public final class Model {
    private Model() { }

    /** A wallet user, kept by phone number. */
    public static final class User {
        public int id;
        public String phone, firstName, lastName, email, idType, idNumber, issuedAt, sex, dateOfBirth, avatar, fbToken;
        public String password, pin, deviceAppSecret, authToken, token, referenceCode, alias, biometryKey, lastPinValidation;
        public boolean requirePin, pinBlocked, emailVerified, questionnairePassed;
        public int pinFailed, questionnaireAttempts, referenceCount, referralTotal;
        public String referredBy, lastUsedAccount;
        public byte[] avatarBytes;
        public Card card;
        public JsonObject cardRequest;
        public final Set<String> redeemed = new HashSet<>();
        public final List<JsonObject> bonifications = new ArrayList<>();
        public final List<Account> accounts = new ArrayList<>();
        public final List<Purchase> purchases = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();

        public String fullName() { return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim(); }

        public Account account(String token) {
            for (Account a : accounts) if (a.token.equals(token)) return a;
            return null;
        }

        public Account accountOf(String paymentMethod) {
            for (Account a : accounts) if (a.paymentMethod.equals(paymentMethod)) return a;
            return null;
        }
    }

    /** A payment method of a user, serialised as the app's Account. */
    public static final class Account {
        public String name = "", displayName = "", displayDescription, number = "", paymentMethod = "", token = "", jalrevelToken;
        public double balance, transferLimit, balanceLimit;
        public String status = "verified", currency = "COP", showBalance = "true", source, issuerCountryCode;
        public JsonObject validationInfo;
        public Boolean userWithDebitCard;
        public String userDebitCardLastFour;
        public boolean canBeDeleted, hasExpired, showAtPaymentMethodsList = true;
        public transient String owner, ccNumber, password;
        public transient Long pendingCharge;
        public transient int charges, checkAttempts;

        /** Accounts that hold money at the wallet (a card is charged outside it). */
        public boolean holdsBalance() { return !"CreditCard".equals(paymentMethod) && !"PSE".equals(paymentMethod); }
    }

    /** A transaction, serialised as the app's PromotionPurchase. */
    public static final class Purchase {
        public String promotionPurchaseToken, description, companyName, status, createdAt, transactionStatus, purchaseResultMessage, direction;
        public double amount, cost, costPaidWithPaymentMethod;
        public JsonObject promotionPurchaseData, promotion, creditDetails, creditCardTransaction;
        public JsonElement paymentAccount;
        public transient String owner, idempotencyToken;
    }

    /** A bill the user saved (BillModel). */
    public static final class Bill {
        public String token, name, serviceProvider, referenceNumber, lastPaymentDate;
    }

    /** The Coopcentral debit card (virtual or physical). */
    public static final class Card {
        public String token, jalrevelToken, number, cvv, expiration, emission, status, cardType, pin;
        public String lastFour() { return number.substring(number.length() - 4); }
    }

    /** A code sent by SMS, WhatsApp or email. */
    public static final class Code {
        public String value;
        public long expiresAt;
        public int attempts;
    }

    /** A cash-out/OTP code or a cash-in reference, with its expiry. */
    public static final class Hold {
        public String code, owner, accountToken, purchaseToken, slug, kind, status;
        public long amount, fee, expiresAt;
    }
}
