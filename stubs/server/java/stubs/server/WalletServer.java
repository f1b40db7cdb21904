/*
 * Stand-in for the Jalrevel wallet's API server (https://prod.wallet.example/api/v1/), which can't be had.
 * It answers every endpoint the app's TPWalletApi calls (the endpoint interfaces in
 * co.jalrevel.wallet.dataSource.remoteDataSource.endpoints), on 127.0.0.1, under /api/v1/, from state kept in memory.
 * Codes it would send by SMS, WhatsApp or email are printed on its console instead.
 * Settings: stubs/server/settings.json; catalogue and reference data: stubs/server/data/*.json.
 * Start: java -cp gson.jar:classes stubs.server.WalletServer [serverDir] [port]   (or WalletServer.start(port) in-process).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.server.Model.Account;
import stubs.server.Model.Bill;
import stubs.server.Model.Card;
import stubs.server.Model.Code;
import stubs.server.Model.Hold;
import stubs.server.Model.Purchase;
import stubs.server.Model.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletServer {

    static final String PREFIX = "/api/v1/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Path dir;
    final JsonObject settings, catalogue, fic;
    final JsonArray pois, departments, billData;
    private HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();

    // State, all in memory.
    final Map<String, User> users = new LinkedHashMap<>();          // by phone
    final Map<String, Code> codes = new HashMap<>();                // "sms:+57...", "email:deviceId", "pwreset:+57...", "pinreset:+57..."
    final Map<String, String[]> tempTokens = new HashMap<>();       // token -> {phone, expiresAt}
    final Map<String, String[]> sessions = new HashMap<>();         // session token -> {phone, expiresAt}
    final Map<String, String> emailPending = new HashMap<>();       // deviceId -> email being verified
    final Map<String, String> devicePhones = new HashMap<>();       // deviceId -> phone last sent an SMS code (verify/sms sends only the device)
    final java.util.Set<String> verifiedEmails = new java.util.HashSet<>();
    final Map<String, Hold> holds = new LinkedHashMap<>();          // OTP codes and cash-in references
    final Map<String, JsonObject> invitations = new HashMap<>();
    final Map<String, String> paidRequests = new HashMap<>();       // payment request token -> purchase token
    final Map<String, String> paidBills = new HashMap<>();          // provider|reference -> date paid
    final List<String> codesSent = new ArrayList<>();
    final List<JsonObject> tickets = new ArrayList<>();
    private int nextUserId = 1;

    // ------------------------------------------------------------------ start / stop / state

    WalletServer(Path dir) throws IOException {
        this.dir = dir;
        settings = read("settings.json").getAsJsonObject();
        catalogue = read("data/catalogue.json").getAsJsonObject();
        // the app reads a promotion's text from "details" (Promotion.details), beside "description", and its paymentMethods as a list, empty when none
        for (JsonElement p : catalogue.getAsJsonArray("promotions")) {
            if (!p.getAsJsonObject().has("details")) p.getAsJsonObject().add("details", p.getAsJsonObject().get("description"));
            if (!p.getAsJsonObject().has("paymentMethods")) p.getAsJsonObject().add("paymentMethods", new JsonArray());
        }
        fic = read("data/fic.json").getAsJsonObject();
        pois = read("data/pois.json").getAsJsonArray();
        departments = read("data/departments.json").getAsJsonArray();
        billData = read("data/bills.json").getAsJsonArray();
        routes();
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    /** Starts with the settings and data under stubs/server (or system property wallet.server.dir); port 0 picks a free port. */
    public static WalletServer start(int port) throws IOException {
        return start(Paths.get(System.getProperty("wallet.server.dir", "stubs/server")), port);
    }

    public static WalletServer start(Path dir, int port) throws IOException {
        WalletServer s = new WalletServer(dir);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? s.settings.get("port").getAsInt() : port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.log("[server] listening on " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 0 ? args[0] : System.getProperty("wallet.server.dir", "stubs/server"));
        start(dir, args.length > 1 ? Integer.parseInt(args[1]) : -1);
    }

    public void stop() { http.stop(0); }

    /** Answers again on the same port, with the same state, after stop() (a network that comes back). */
    public void restart(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The live settings (settings.json): a test may change a value, e.g. minimumAppVersion. */
    public JsonObject settings() { return settings; }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app should use (its BuildConfig.API_BASE_URL / system property wallet.api.url). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + PREFIX; }

    /** Every code "sent", as printed: "[sms] +573001234567 code 1234". */
    public synchronized List<String> codesSent() { return new ArrayList<>(codesSent); }

    /** The last code sent to a phone number or email address, or null. */
    public synchronized String lastCode(String destination) {
        for (int i = codesSent.size() - 1; i >= 0; i--) {
            String[] p = codesSent.get(i).split(" ");
            if (p.length >= 4 && p[1].equals(destination)) return p[p.length - 1];
        }
        return null;
    }

    public synchronized User user(String phone) { return users.get(normPhone(phone)); }

    public synchronized List<Account> accounts(String phone) { User u = user(phone); return u == null ? List.of() : new ArrayList<>(u.accounts); }

    public synchronized List<Purchase> transactions(String phone) { User u = user(phone); return u == null ? List.of() : new ArrayList<>(u.purchases); }

    /** What a partner's cash-in point would report: the reference was paid with this amount (it credits the account). */
    public synchronized boolean settleCashIn(String reference, long amount) {
        sweep();
        Hold h = holds.get(reference);
        if (h == null || !"cashin".equals(h.kind) || !"ready_to_use".equals(h.status)) return false;
        User u = users.get(h.owner);
        Account a = u.account(h.accountToken);
        if (a == null) a = u.accountOf("Jalrevel");
        a.balance += amount;
        h.status = "settled";
        Purchase p = purchase(u, catalogueBySlug(h.slug), amount, 0, a, "CREDIT", "Recarga por referencia " + reference, new JsonObject());
        p.creditDetails = o("finalDestinationBalance", a.balance, "originName", "Recarga en efectivo", "destinationPaymentAccountName", a.name);
        return true;
    }

    void log(String line) { System.out.println(line); System.out.flush(); }

    // ------------------------------------------------------------------ HTTP plumbing

    interface Handler { Reply run(Req r) throws Exception; }

    record Route(String method, Pattern pattern, List<String> names, Handler handler) {}

    record Reply(int code, JsonElement body, String contentType, byte[] raw) {
        Reply(int code, JsonElement body) { this(code, body, "application/json; charset=utf-8", null); }
    }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final JsonElement data;
        final JsonElement body;
        ApiError(int http, String message, JsonElement data, JsonElement body) { super(message); this.http = http; this.data = data; this.body = body; }
    }

    static ApiError fail(int http, String message) { return new ApiError(http, message, null, null); }

    static ApiError fail(int http, String message, JsonElement data) { return new ApiError(http, message, data, null); }

    final class Req {
        String method, path;
        Map<String, String> params = new HashMap<>(), query = new HashMap<>();
        JsonObject body = new JsonObject();
        HttpExchange ex;

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String s(String key) { return str(body, key); }

        /** The signed-in user, from X-Session-Token (which expires) or Authorization (the user's auth token). */
        User auth() {
            String session = header("X-Session-Token");
            if (session != null && !session.isBlank()) {
                String[] s = sessions.get(session);
                if (s == null) throw fail(401, "Tu sesión no es válida, ingresa de nuevo");
                if (Long.parseLong(s[1]) < System.currentTimeMillis()) {
                    sessions.remove(session);
                    throw fail(401, "Tu sesión expiró, ingresa de nuevo");
                }
                s[1] = String.valueOf(System.currentTimeMillis() + sessionMillis());
                return users.get(s[0]);
            }
            String auth = header("Authorization");
            if (auth != null) {
                String t = auth.replaceFirst("(?i)^(Token|Bearer)\\s+", "").trim();
                for (User u : users.values()) if (t.equals(u.authToken)) return u;
            }
            throw fail(401, "Ingresa de nuevo para continuar");
        }
    }

    private void route(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            synchronized (this) {
                sweep();
                reply = dispatch(ex, path);
            }
        } catch (ApiError e) {
            JsonElement body = e.body != null ? e.body : envelope(1, e.getMessage(), e.data);
            reply = new Reply(e.http, body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, envelope(1, "Error interno: " + e, null));
        }
        byte[] bytes = reply.raw != null ? reply.raw : reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        log("[http] " + ex.getRequestMethod() + " " + path + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, String rawPath) throws Exception {
        if (!rawPath.startsWith(PREFIX)) throw fail(404, "No existe " + rawPath);
        String path = rawPath.substring(PREFIX.length());
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(path);
            if (!m.matches()) continue;
            if (!rt.method.equals(ex.getRequestMethod())) continue;
            Req r = new Req();
            r.ex = ex;
            r.method = rt.method;
            r.path = path;
            for (int i = 0; i < rt.names.size(); i++) r.params.put(rt.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            if (in.length > 0) {
                JsonElement b = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (b.isJsonObject()) r.body = b.getAsJsonObject();
            }
            return rt.handler.run(r);
        }
        throw fail(404, "No existe " + ex.getRequestMethod() + " " + path);
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("status", status(code, message));
        if (data != null && !data.isJsonNull()) o.add("data", data);
        return o;
    }

    static JsonObject status(int code, String message) {
        JsonObject s = new JsonObject();
        s.addProperty("responseCode", code);
        s.addProperty("responseMessage", message == null ? "" : message);
        return s;
    }

    static JsonElement tree(Object v) { return v instanceof JsonElement e ? e : GSON.toJsonTree(v); }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static Reply ok(Object data) { return new Reply(200, envelope(0, "", data == null ? null : tree(data))); }

    static Reply ok(int http, Object data, String message) { return new Reply(http, envelope(0, message, data == null ? null : tree(data))); }

    static Reply bare(Object body) { return new Reply(200, tree(body)); }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    static String now() { return iso(System.currentTimeMillis()); }

    static String iso(long millis) { return OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneOffset.UTC).format(ISO); }

    static String money(double v) { return String.format(Locale.forLanguageTag("es-CO"), "$%,.0f", v); }

    /** Amounts arrive as "15000", "15000.0" or "$15.000". */
    static long amount(String s) {
        if (blank(s)) return 0;
        s = s.trim();
        if (s.matches("\\d+(\\.\\d+)?")) return Math.round(Double.parseDouble(s));
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    int setting(String key) { return settings.get(key).getAsInt(); }

    int setting(String group, String key) { return settings.getAsJsonObject(group).get(key).getAsInt(); }

    long sessionMillis() { return setting("sessionLifetimeMinutes") * 60_000L; }

    String token(String prefix) {
        byte[] b = new byte[10];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix).append('-');
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public static String sha(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Phone numbers are kept as +57 followed by the national number. */
    static String normPhone(String p) {
        if (p == null) return null;
        String d = p.replaceAll("[^0-9+]", "");
        if (d.startsWith("+")) return d;
        if (d.length() == 10) return "+57" + d;
        if (d.startsWith("57") && d.length() == 12) return "+" + d;
        return "+" + d;
    }

    static boolean validPhone(String p) { return p != null && p.matches("\\+\\d{10,14}"); }

    static boolean luhn(String n) {
        int sum = 0;
        boolean alt = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (alt) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
            alt = !alt;
        }
        return sum % 10 == 0;
    }

    /** A Luhn-valid card number starting with the given BIN. */
    String cardNumber(String bin) {
        String base = bin + digits(15 - bin.length());
        for (int c = 0; c < 10; c++) if (luhn(base + c)) return base + c;
        throw new IllegalStateException();
    }

    /** Dates arrive as yyyy-MM-dd or dd/MM/yyyy. */
    static LocalDate date(String s) {
        if (blank(s)) return null;
        try {
            if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
            if (s.matches("\\d{2}/\\d{2}/\\d{4}")) return LocalDate.parse(s, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (Exception ignored) { }
        return null;
    }

    static String maskEmail(String e) {
        int at = e.indexOf('@');
        return at <= 1 ? e : e.charAt(0) + "****" + e.substring(at - 1);
    }

    /** Sends (prints) a code and keeps it under the key. */
    String sendCode(String channel, String destination, String key) {
        JsonObject vc = settings.getAsJsonObject("verificationCode");
        Code c = new Code();
        c.value = digits(vc.get("length").getAsInt());
        c.expiresAt = System.currentTimeMillis() + vc.get("expiryMinutes").getAsInt() * 60_000L;
        codes.put(key, c);
        String line = "[" + channel + "] " + destination + " code " + c.value;
        codesSent.add(line);
        log(line);
        return c.value;
    }

    /** 0 = right code (used up), 1 = wrong code, 2 = none or expired. */
    int checkCode(String key, String given) {
        Code c = codes.get(key);
        if (c == null || c.expiresAt < System.currentTimeMillis()) { codes.remove(key); return 2; }
        if (c.value.equals(given == null ? "" : given.trim())) { codes.remove(key); return 0; }
        if (++c.attempts >= setting("verificationCode", "attemptLimit")) codes.remove(key);
        return 1;
    }

    String newTempToken(String phone) {
        String t = token("tmp");
        tempTokens.put(t, new String[]{phone, String.valueOf(System.currentTimeMillis() + setting("tempTokenMinutes") * 60_000L)});
        return t;
    }

    /** The phone a temp token was issued for, if still valid. */
    String tempPhone(String t) {
        String[] v = t == null ? null : tempTokens.get(t);
        return v == null || Long.parseLong(v[1]) < System.currentTimeMillis() ? null : v[0];
    }

    String newSession(User u) {
        String t = token("ses");
        sessions.put(t, new String[]{u.phone, String.valueOf(System.currentTimeMillis() + sessionMillis())});
        return t;
    }

    /** Expires OTP codes and cash-in references whose time is up; held cash-out money goes back. */
    void sweep() {
        long now = System.currentTimeMillis();
        for (Hold h : holds.values()) if ("ready_to_use".equals(h.status) && h.expiresAt < now) expireHold(h);
        tempTokens.values().removeIf(v -> Long.parseLong(v[1]) < now);
        sessions.values().removeIf(v -> Long.parseLong(v[1]) < now - 86_400_000L);
    }

    void expireHold(Hold h) {
        h.status = "expired";
        if (!"otp".equals(h.kind)) return;
        User u = users.get(h.owner);
        Account a = u.account(h.accountToken);
        if (a != null && a.holdsBalance()) a.balance += h.amount + h.fee;
        for (Purchase p : u.purchases) if (p.promotionPurchaseToken.equals(h.purchaseToken)) { p.status = "reverted"; p.transactionStatus = "reverted"; }
        log("[otp] code " + h.code + " expired, " + money(h.amount + h.fee) + " returned to " + h.owner);
    }

    // ------------------------------------------------------------------ user JSON

    JsonObject securitySettings(User u) { return o("requirePin", u.requirePin, "biometry", u.biometryKey != null); }

    JsonObject userJson(User u, boolean withTokens) {
        JsonObject o = o("id", u.id, "firstName", u.firstName, "lastName", u.lastName, "name", u.fullName(), "avatar", u.avatar,
                "dateOfBirth", u.dateOfBirth, "phoneNumber", u.phone, "contactNumber", settings.get("contactNumber").getAsString(),
                "fbToken", u.fbToken, "identificationType", u.idType, "identificationNumber", u.idNumber,
                "identificationIssuedAt", u.issuedAt, "roles", new JsonArray(), "accounts", u.accounts, "token", u.token,
                "jalrevelToken", u.token, "email", u.email, "sex", u.sex, "canEditName", true, "canEditEmail", true,
                "featureFlags", settings.get("featureFlags"), "showSendResetPinEmailOption", u.email != null,
                "showCallOption", settings.get("showCallOption"), "availablePaymentMethods", settings.get("availablePaymentMethods"),
                "previousSuccessfulPinValidation", u.lastPinValidation, "securitySettings", securitySettings(u),
                "allowedPinAttempts", setting("pinAttemptLimit"), "pinCheckFailedAttempts", u.pinFailed,
                "bonificationsDetails", o("totalBalance", String.valueOf(bonificationTotal(u))), "merchantData", o("deeplink", "https://pay.wallet.example/" + u.alias + "/"));
        for (Hold h : holds.values()) if (h.owner.equals(u.phone) && "otp".equals(h.kind) && "ready_to_use".equals(h.status)) o.add("otpCode", otpData(h));
        if (withTokens) {
            o.addProperty("authToken", u.authToken);
            o.addProperty("deviceAppSecret", u.deviceAppSecret);
            o.addProperty("sessionToken", newSession(u));
        }
        return o;
    }

    long bonificationTotal(User u) {
        long t = 0;
        for (JsonObject b : u.bonifications) if (b.get("isAvailable").getAsBoolean()) t += amount(str(b, "availableAmount"));
        return t;
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        route("POST", "app/check_version", this::checkVersion);
        route("POST", "support/tickets", this::createTicket);
        route("POST", "verify/phone", this::verifyPhone);
        route("POST", "verify/whatsapp", this::verifyWhatsapp);
        route("POST", "verify/sms", this::verifySms);
        route("POST", "verify/email", this::verifyEmail);
        route("POST", "verify/email/code", this::verifyEmailCode);
        route("POST", "user/validate_registration_data", r -> { validateSignUp(r, false); return ok(signUpEcho(r.body)); });
        route("POST", "user/new", this::registerUser);
        route("POST", "user/auth_migration", this::authMigration);
        route("POST", "sessions", this::refreshSession);
        route("POST", "biometry_sessions", this::refreshBiometry);
        route("GET", "user/show", r -> ok(userJson(r.auth(), false)));
        route("GET", "user/avatar/{token}", this::avatar);
        route("POST", "user/logout", this::logout);
        route("POST", "user/update", this::updateProfile);
        route("POST", "user/identification_issued_at", this::setIssuedAt);
        route("POST", "user/login", this::login);
        route("POST", "user/password/recovery_email", this::passwordRecoveryEmail);
        route("POST", "user/password/reset", this::passwordReset);
        route("POST", "user/pin/create", r -> pin(r, "create"));
        route("POST", "user/pin/disable", r -> pin(r, "disable"));
        route("POST", "user/pin/validate", r -> pin(r, "validate"));
        route("POST", "user/pin/recovery_email", this::pinRecoveryEmail);
        route("POST", "user/pin/reset", this::pinReset);
        route("GET", "user/find/{who}", this::findUser);
        route("GET", "user/referral", this::referralInfo);
        route("POST", "user/redeem_code", this::redeemCode);
        route("GET", "bonifications", this::bonifications);

        route("GET", "accounts", r -> ok(accountsJson(r.auth())));
        route("GET", "accounts_without_update", r -> ok(accountsJson(r.auth())));
        route("POST", "accounts/tokenize_credit_card", this::tokenizeCard);
        route("POST", "accounts/{t}/validation_charge", this::validationCharge);
        route("POST", "accounts/{t}/check_validation_charge", this::checkValidationCharge);
        route("POST", "accounts/coopcentral/create", this::coopcentralCreate);
        route("GET", "accounts/coopcentral/get-card-status", r -> ok(cardStatus(r.auth(), false)));
        route("GET", "accounts/coopcentral/get-card-private-info", r -> ok(cardStatus(r.auth(), true)));
        route("POST", "accounts/coopcentral/virtual-debit-card", this::virtualCard);
        route("POST", "accounts/coopcentral/lock-card", r -> cardState(r, "active", "locked"));
        route("POST", "accounts/coopcentral/unlock-card", r -> cardState(r, "locked", "active"));
        route("POST", "accounts/coopcentral/cancel-card", r -> cardState(r, null, "cancel"));
        route("POST", "accounts/coopcentral/change-key-card", this::cardPin);
        route("POST", "accounts/coopcentral/associate-card", this::associateCard);
        route("POST", "accounts/coopcentral/request-card-form", this::requestCardForm);
        route("POST", "accounts/bcs/create", this::bcsCreate);
        route("POST", "accounts/fic/ayv/enroll", this::ayvEnroll);
        route("POST", "accounts/fic/ayv/associate", this::ficAssociate);
        route("POST", "accounts/cats/finandina/create", this::finandinaCreate);
        route("POST", "user/validation/questionnaire/create", this::questionnaire);
        route("POST", "user/validation/questionnaire/grade", this::gradeQuestionnaire);
        route("GET", "accounts/{t}", r -> ok(ownAccount(r.auth(), r.params.get("t"))));
        route("DELETE", "accounts/{t}", this::deleteAccount);

        route("GET", "departments", r -> ok(o("departments", namesOnly(departments))));
        route("GET", "cities/{id}", this::cities);

        route("GET", "promotions", r -> ok(promotionsData(r.auth(), topLevelPromotions())));
        route("GET", "promotions/cashout_detail", this::cashoutDetail);
        route("GET", "promotions/fee_values", this::feeValues);
        route("GET", "promotions/enterprise_cashin/companies", r -> { r.auth(); return ok(catalogue.get("companies")); });
        route("POST", "promotions/enterprise_cashin/reference", this::enterpriseReference);
        route("POST", "promotions/user_cashin/reference", this::userCashInReference);
        route("GET", "promotions/bills", r -> ok(o("bills", billsJson(r.auth()))));
        route("GET", "promotions/bills/info", this::billInfo);
        route("POST", "promotions/bills/create", this::createBill);
        route("DELETE", "promotions/bills/delete/{t}", this::deleteBill);
        route("POST", "promotions/bills/{t}", this::renameBill);
        route("GET", "promotions/{t}/pyos_list", this::pyosList);
        route("GET", "promotions/{t}/products/{item}", this::product);
        route("POST", "promotions/{t}/purchase", this::purchase);
        route("POST", "transfers/invitations/{id}", this::sendInvitation);
        route("POST", "otp/generate", this::generateOtp);
        route("POST", "otp/expire", this::expireOtp);
        route("GET", "pois", this::pois);
        route("GET", "miniapps/{id}", this::miniappInfo);
        route("POST", "miniapps/payment_request", this::paymentRequestInfo);

        route("GET", "transactions", r -> { User u = r.auth(); List<Purchase> l = new ArrayList<>(u.purchases); Collections.reverse(l); return ok(o("promotionPurchases", l)); });
        route("GET", "pyos_purchases/{t}", r -> ok(ownPurchase(r.auth(), r.params.get("t"))));
    }

    // ------------------------------------------------------------------ app, verification, sign-up

    static int compareVersions(String a, String b) {
        String[] x = a.split("[.-]"), y = b.split("[.-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    Reply checkVersion(Req r) {
        String version = r.s("appVersion");
        if (blank(version)) version = r.header("X-App-Version");
        if (blank(version)) throw fail(422, "Falta la versión de la aplicación");
        boolean force = compareVersions(version, settings.get("minimumAppVersion").getAsString()) < 0;
        return ok(o("forceUpdate", force, "recommendedVersion", settings.get("recommendedVersion"), "latestVersion", settings.get("latestVersion"),
                "apiVersion", settings.get("apiVersion"), "featureFlags", settings.get("featureFlags"), "sessionLifetime", setting("sessionLifetimeMinutes")));
    }

    Reply createTicket(Req r) {
        User u = r.auth();
        if (blank(r.s("subject")) || blank(r.s("description"))) throw fail(422, "El asunto y la descripción son obligatorios");
        JsonObject t = o("id", tickets.size() + 1, "phone", u.phone, "subject", r.s("subject"), "description", r.s("description"), "priority", r.s("priority"), "createdAt", now());
        tickets.add(t);
        log("[ticket] #" + (tickets.size()) + " from " + u.phone + ": " + r.s("subject"));
        return ok(201, null, "Ticket creado");
    }

    Reply verifyPhone(Req r) {
        String phone = normPhone(r.s("phoneNumber"));
        if (!validPhone(phone)) throw fail(422, "El número de celular no es válido");
        sendCode("sms", phone, "sms:" + phone);
        devicePhones.put(String.valueOf(r.s("deviceId")), phone);
        return bare(o("status", status(0, "Te enviamos un código por SMS")));
    }

    Reply verifyWhatsapp(Req r) {
        String phone = normPhone(r.s("phoneNumber"));
        if (!validPhone(phone)) throw fail(422, "El número de celular no es válido");
        if (!codes.containsKey("sms:" + phone)) throw fail(404, "Primero solicita el código por SMS");
        sendCode("whatsapp", phone, "sms:" + phone);
        return bare(o("status", status(0, "Te enviamos un código por WhatsApp")));
    }

    Reply verifySms(Req r) {
        String phone = normPhone(r.s("phoneNumber") != null ? r.s("phoneNumber") : devicePhones.get(String.valueOf(r.s("deviceId"))));
        int check = checkCode("sms:" + phone, r.s("smsCode"));
        if (check == 2) throw fail(404, "El código expiró, te enviaremos uno nuevo");
        if (check == 1) return bare(o("status", status(1, "El código no es correcto")));
        User u = users.get(phone);
        JsonObject data = o("tempToken", newTempToken(phone), "isNewUser", u == null,
                "authenticationMethod", u == null ? null : u.pin != null ? "Pin" : u.fbToken != null ? "Facebook" : "Email",
                "hasPin", u != null && u.pin != null, "allowedPinAttempts", setting("pinAttemptLimit"), "pinCheckFailedAttempts", u == null ? 0 : u.pinFailed);
        return bare(o("status", status(0, ""), "data", data));
    }

    Reply verifyEmail(Req r) {
        String email = r.s("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) throw fail(422, "El correo no es válido");
        String device = blank(r.s("deviceId")) ? "-" : r.s("deviceId");
        emailPending.put(device, email.toLowerCase(Locale.ROOT));
        sendCode("email", email, "email:" + device);
        return bare(o("status", status(0, "Te enviamos un código a " + email)));
    }

    Reply verifyEmailCode(Req r) {
        String device = blank(r.s("deviceId")) ? "-" : r.s("deviceId");
        int check = checkCode("email:" + device, r.s("code"));
        if (check == 2) throw fail(404, "El código expiró, solicita uno nuevo");
        if (check == 1) return bare(o("status", status(1, "El código no es correcto")));
        String email = emailPending.remove(device);
        verifiedEmails.add(email);
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) u.emailVerified = true;
        return bare(o("status", status(0, ""), "data", email));
    }

    /** Validates the registration form (SignUp); answers 422 with the errors per field. */
    void validateSignUp(Req r, boolean creating) {
        JsonObject b = r.body;
        String phone = tempPhone(str(b, "tempToken"));
        if (phone == null) throw fail(403, "La verificación de tu celular expiró, vuelve a ingresar tu número");
        if (users.containsKey(phone)) throw fail(409, "Ya existe una cuenta con este número");
        Map<String, String> errors = new LinkedHashMap<>();
        for (String f : new String[]{"firstName", "lastName"}) {
            String v = str(b, f);
            if (blank(v) || !v.trim().matches("[\\p{L} '.-]{2,50}")) errors.put(f, "Escribe un nombre válido");
        }
        String email = str(b, "email");
        if (!blank(email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) errors.put("email", "El correo no es válido");
            else for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) errors.put("email", "Este correo ya está registrado");
        }
        String idType = str(b, "idType"), idNumber = str(b, "idNumber");
        if (!blank(idType) || !blank(idNumber)) {
            if (idType == null || !List.of("CC", "CE", "PA").contains(idType)) errors.put("idType", "Tipo de documento no válido");
            else if (idNumber == null || !idNumber.matches(idType.equals("PA") ? "[A-Za-z0-9]{5,12}" : "\\d{5,12}")) errors.put("idNumber", "Número de documento no válido");
            else for (User u : users.values()) if (idNumber.equals(u.idNumber)) errors.put("idNumber", "Este documento ya está registrado");
        }
        String dob = str(b, "dateOfBirth");
        if (!blank(dob)) {
            LocalDate d = date(dob);
            if (d == null) errors.put("dateOfBirth", "Fecha no válida");
            else if (d.plusYears(18).isAfter(LocalDate.now())) errors.put("dateOfBirth", "Debes ser mayor de edad");
        }
        String issued = str(b, "identificationIssuedAt");
        if (!blank(issued)) {
            LocalDate d = date(issued);
            if (d == null || d.isAfter(LocalDate.now())) errors.put("identificationIssuedAt", "Fecha de expedición no válida");
        }
        String sex = str(b, "sex");
        if (!blank(sex) && !List.of("M", "F", "O").contains(sex)) errors.put("sex", "Valor no válido");
        if (creating) {
            String pin = str(b, "pin"), password = str(b, "password");
            if (!blank(pin) && !pin.matches("\\d{4,6}")) errors.put("pin", "El PIN debe tener entre 4 y 6 dígitos");
            if (!blank(password) && password.length() < 8) errors.put("password", "La contraseña debe tener al menos 8 caracteres");
        }
        if (!errors.isEmpty()) {
            JsonObject e = new JsonObject();
            errors.forEach(e::addProperty);
            StringBuilder msg = new StringBuilder();
            errors.forEach((k, v) -> msg.append(msg.length() == 0 ? "" : "\n").append(v));
            throw new ApiError(422, msg.toString(), null, with(envelope(1, msg.toString(), null), "errors", e));
        }
    }

    static JsonObject with(JsonObject o, String k, JsonElement v) { o.add(k, v); return o; }

    static JsonObject signUpEcho(JsonObject b) {
        return o("firstName", str(b, "firstName"), "lastName", str(b, "lastName"), "email", str(b, "email"), "identificationType", str(b, "idType"),
                "identificationNumber", str(b, "idNumber"), "identificationIssuedAt", str(b, "identificationIssuedAt"), "sex", str(b, "sex"),
                "dateOfBirth", str(b, "dateOfBirth"));
    }

    Reply registerUser(Req r) {
        validateSignUp(r, true);
        JsonObject b = r.body;
        User u = new User();
        u.id = nextUserId++;
        u.phone = tempPhone(str(b, "tempToken"));
        u.firstName = str(b, "firstName").trim();
        u.lastName = str(b, "lastName").trim();
        u.email = str(b, "email");
        u.idType = str(b, "idType");
        u.idNumber = str(b, "idNumber");
        u.issuedAt = str(b, "identificationIssuedAt");
        u.sex = str(b, "sex");
        u.dateOfBirth = str(b, "dateOfBirth");
        u.fbToken = str(b, "fbAuthToken");
        u.password = blank(str(b, "password")) ? null : sha(str(b, "password"));
        if (!blank(str(b, "pin"))) { u.pin = sha(str(b, "pin")); u.requirePin = true; }
        u.token = token("usr");
        u.authToken = token("auth");
        u.deviceAppSecret = token("das");
        u.alias = "jal" + (1000 + u.id);
        u.referenceCode = (u.firstName.replaceAll("[^A-Za-z]", "") + "XXX").substring(0, 3).toUpperCase(Locale.ROOT) + digits(5);
        for (User o : users.values()) if (u.email != null && u.email.equalsIgnoreCase(o.email)) throw fail(422, "Este correo ya está registrado");
        u.emailVerified = u.email != null && verifiedEmails.contains(u.email.toLowerCase(Locale.ROOT));
        String avatar = str(b, "avatar");
        if (!blank(avatar) && !avatar.startsWith("http")) {
            try {
                u.avatarBytes = Base64.getMimeDecoder().decode(avatar.replaceFirst("^data:[^,]*,", ""));
                u.avatar = baseUrl() + "user/avatar/" + u.token + ".jpg";
            } catch (IllegalArgumentException e) { throw fail(422, "La foto no es válida"); }
        } else u.avatar = avatar;
        Account w = new Account();
        w.name = "Jalrevel";
        w.displayName = "Saldo Jalrevel";
        w.paymentMethod = "Jalrevel";
        w.token = token("pa");
        w.jalrevelToken = w.token;
        w.number = u.phone;
        w.balance = setting("welcomeBalance");
        w.balanceLimit = setting("walletBalanceLimit");
        w.transferLimit = setting("walletTransferLimit");
        w.owner = u.phone;
        u.accounts.add(w);
        u.lastUsedAccount = w.token;
        users.put(u.phone, u);
        tempTokens.remove(str(b, "tempToken"));
        log("[user] created " + u.phone + " (" + u.fullName() + ")");
        return ok(201, userJson(u, true), "");
    }

    Reply avatar(Req r) {
        String t = r.params.get("token").replaceFirst("\\.jpg$", "");
        for (User u : users.values()) if (t.equals(u.token) && u.avatarBytes != null) return new Reply(200, null, "image/jpeg", u.avatarBytes);
        throw fail(404, "Sin foto");
    }

    /** Sets the PIN of a user who signed in before PINs existed, and moves them to session tokens. */
    Reply authMigration(Req r) {
        User u = r.auth();
        String pin = r.s("pin");
        if (pin == null || !pin.matches("\\d{4,6}")) throw fail(422, "El PIN debe tener entre 4 y 6 dígitos");
        if (u.pin != null) checkPin(u, pin, true); // a user who has a PIN validates it
        else u.pin = sha(pin);
        u.requirePin = true;
        u.pinFailed = 0;
        u.pinBlocked = false;
        storeBiometry(u, r.body);
        return ok(userJson(u, true));
    }

    void storeBiometry(User u, JsonObject b) {
        String key = str(b, "base64BiomPublicKey");
        if (blank(key)) return;
        try {
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
        } catch (Exception e) { throw fail(422, "La llave biométrica no es válida"); }
        u.biometryKey = key;
        log("[biometry] registered device key for " + u.phone);
    }

    /** Checks the PIN, counting failures; at the limit the PIN is blocked until it is reset. */
    void checkPin(User u, String pin, boolean withAttemptsData) {
        int limit = setting("pinAttemptLimit");
        JsonObject data = withAttemptsData ? o("allowedPinAttempts", limit, "pinCheckFailedAttempts", u.pinFailed, "showSendResetPinEmailOption", u.email != null,
                "showCallOption", settings.get("showCallOption"), "contactNumber", settings.get("contactNumber")) : null;
        if (u.pin == null) throw fail(412, "Aún no has creado tu PIN");
        if (u.pinBlocked) throw fail(409, "Tu PIN está bloqueado. Recupéralo para continuar", data);
        if (pin != null && sha(pin).equals(u.pin)) { u.pinFailed = 0; u.lastPinValidation = now(); return; }
        u.pinFailed++;
        if (data != null) data.addProperty("pinCheckFailedAttempts", u.pinFailed);
        if (u.pinFailed >= limit) {
            u.pinBlocked = true;
            throw fail(409, "Superaste los intentos permitidos. Tu PIN está bloqueado", data);
        }
        throw fail(403, "PIN incorrecto. Te quedan " + (limit - u.pinFailed) + " intentos", data);
    }

    User bySecret(Req r) {
        String secret = r.header("X-Device-App-Secret");
        if (!blank(secret)) for (User u : users.values()) if (secret.equals(u.deviceAppSecret)) return u;
        throw fail(401, "Este dispositivo no está registrado, ingresa de nuevo");
    }

    JsonObject refreshed(User u) {
        return o("sessionToken", newSession(u), "userToken", u.token, "allowedPinAttempts", setting("pinAttemptLimit"), "pinCheckFailedAttempts", u.pinFailed,
                "showCallOption", settings.get("showCallOption"), "contactNumber", settings.get("contactNumber"), "showSendResetPinEmailOption", u.email != null,
                "hasVerifiedEmail", u.emailVerified);
    }

    Reply refreshSession(Req r) {
        User u = bySecret(r);
        checkPin(u, r.s("pin"), true);
        storeBiometry(u, r.body);
        return ok(refreshed(u));
    }

    Reply refreshBiometry(Req r) {
        User u = bySecret(r);
        if (u.biometryKey == null) throw fail(412, "Este dispositivo no tiene la biometría activada");
        String ts = r.s("timestamp"), sig = r.s("b64Signature");
        if (blank(ts) || blank(sig)) throw fail(422, "Falta la firma biométrica");
        try {
            LocalDateTime t = LocalDateTime.parse(ts.substring(0, 16), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm"));
            if (Math.abs(java.time.Duration.between(t, LocalDateTime.now(ZoneOffset.UTC)).toMinutes()) > 10) throw fail(403, "La firma biométrica venció");
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(u.biometryKey)));
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update(ts.getBytes(StandardCharsets.UTF_8));
            if (!s.verify(Base64.getMimeDecoder().decode(sig))) throw fail(403, "La firma biométrica no es válida");
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw fail(403, "La firma biométrica no es válida");
        }
        return ok(refreshed(u));
    }

    // ------------------------------------------------------------------ profile

    Reply logout(Req r) {
        User u = r.auth();
        sessions.values().removeIf(v -> v[0].equals(u.phone));
        u.authToken = token("auth");
        log("[user] " + u.phone + " logged out");
        return ok("");
    }

    Reply updateProfile(Req r) {
        User u = r.auth();
        String email = r.s("email"), first = r.s("firstName"), last = r.s("lastName");
        if (blank(first) || !first.trim().matches("[\\p{L} '.-]{2,50}")) throw fail(422, "Escribe un nombre válido");
        if (blank(last) || !last.trim().matches("[\\p{L} '.-]{2,50}")) throw fail(422, "Escribe un apellido válido");
        if (blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) throw fail(422, "El correo no es válido");
        for (User o : users.values()) if (o != u && email.equalsIgnoreCase(o.email)) throw fail(422, "Este correo ya está registrado");
        if (!email.equalsIgnoreCase(u.email)) u.emailVerified = false;
        u.firstName = first.trim();
        u.lastName = last.trim();
        u.email = email;
        return ok(userJson(u, false));
    }

    Reply setIssuedAt(Req r) {
        User u = r.auth();
        LocalDate d = date(r.s("identificationIssuedAt"));
        if (d == null || d.isAfter(LocalDate.now())) throw fail(422, "Fecha de expedición no válida");
        LocalDate dob = date(u.dateOfBirth);
        if (dob != null && d.isBefore(dob.plusYears(18))) throw fail(422, "La fecha de expedición no corresponde con tu edad");
        u.issuedAt = d.toString();
        return ok(userJson(u, false));
    }

    Reply login(Req r) {
        String phone = normPhone(r.s("phoneNumber"));
        String temp = tempPhone(r.s("tempToken"));
        if (temp == null || !temp.equals(phone)) throw fail(403, "La verificación de tu celular expiró, vuelve a ingresar tu número");
        User u = users.get(phone);
        if (u == null) throw fail(404, "No encontramos una cuenta con este número");
        if (!blank(r.s("pin"))) checkPin(u, r.s("pin"), true);
        else if (!blank(r.s("password"))) {
            if (u.password == null || !u.password.equals(sha(r.s("password")))) throw fail(403, "La contraseña no es correcta");
        } else if (!blank(r.s("fbAuthToken"))) {
            if (u.fbToken == null || !u.fbToken.equals(r.s("fbAuthToken"))) throw fail(403, "No pudimos validar tu cuenta de Facebook");
        } else throw fail(422, "Faltan tus credenciales");
        tempTokens.remove(r.s("tempToken"));
        u.deviceAppSecret = token("das");
        return ok(userJson(u, true));
    }

    Reply passwordRecoveryEmail(Req r) {
        User u = users.get(normPhone(r.s("phoneNumber")));
        if (u == null) throw fail(404, "No encontramos una cuenta con este número");
        if (blank(u.email)) throw fail(422, "Tu cuenta no tiene correo registrado");
        sendCode("email", u.email, "pwreset:" + u.phone);
        return bare(o("status", status(0, ""), "data", o("email", maskEmail(u.email))));
    }

    Reply passwordReset(Req r) {
        String phone = tempPhone(r.s("tempToken"));
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw fail(403, "La verificación de tu celular expiró, vuelve a ingresar tu número");
        String pw = r.s("newPassword");
        if (blank(pw) || pw.length() < 8) throw fail(422, "La contraseña debe tener al menos 8 caracteres");
        if (!pw.equals(r.s("newPasswordConfirmation"))) throw fail(422, "Las contraseñas no coinciden");
        int c = checkCode("pwreset:" + u.phone, r.s("passwordResetToken"));
        if (c != 0) throw fail(422, c == 1 ? "El código no es correcto" : "El código expiró, solicita uno nuevo");
        u.password = sha(pw);
        u.deviceAppSecret = token("das");
        return ok(userJson(u, true));
    }

    Reply pin(Req r, String op) {
        User u = r.auth();
        String pin = r.s("pin");
        switch (op) {
            case "create" -> {
                if (u.pinBlocked) throw fail(409, "Tu PIN está bloqueado. Recupéralo para continuar");
                if (u.pin != null && u.requirePin) checkPin(u, pin, false);
                else if (pin == null || !pin.matches("\\d{4,6}")) throw fail(422, "El PIN debe tener entre 4 y 6 dígitos");
                else { u.pin = sha(pin); u.pinFailed = 0; }
                u.requirePin = true;
                storeBiometry(u, r.body);
            }
            case "disable" -> { checkPin(u, pin, false); u.requirePin = false; u.biometryKey = null; }
            default -> checkPin(u, pin, false);
        }
        return ok(o("securitySettings", securitySettings(u)));
    }

    Reply pinRecoveryEmail(Req r) {
        User u = users.get(normPhone(r.s("phoneNumber")));
        if (u == null) throw fail(404, "No encontramos una cuenta con este número");
        String secret = r.header("X-Device-App-Secret");
        if (!blank(secret) && !secret.equals(u.deviceAppSecret)) throw fail(403, "Este dispositivo no está registrado para esta cuenta");
        if (blank(u.email)) throw fail(422, "Tu cuenta no tiene correo registrado, comunícate con soporte");
        sendCode("email", u.email, "pinreset:" + u.phone);
        return ok(o("email", maskEmail(u.email)));
    }

    Reply pinReset(Req r) {
        String secret = blank(r.header("X-Device-App-Secret")) ? r.s("deviceAppSecret") : r.header("X-Device-App-Secret");
        User u = null;
        String phone = tempPhone(r.s("tempToken"));
        if (phone != null) u = users.get(phone);
        if (u == null && !blank(secret)) for (User x : users.values()) if (secret.equals(x.deviceAppSecret)) u = x;
        if (u == null) throw fail(403, "No pudimos validar tu dispositivo, vuelve a ingresar tu número");
        String pin = r.s("newPin");
        if (pin == null || !pin.matches("\\d{4,6}")) throw fail(422, "El PIN debe tener entre 4 y 6 dígitos");
        if (!pin.equals(r.s("newPinConfirmation"))) throw fail(422, "Los PIN no coinciden");
        int c = checkCode("pinreset:" + u.phone, r.s("pinResetToken"));
        if (c != 0) throw fail(422, c == 1 ? "El código no es correcto" : "El código expiró, solicita uno nuevo");
        u.pin = sha(pin);
        u.requirePin = true;
        u.pinFailed = 0;
        u.pinBlocked = false;
        if (blank(u.deviceAppSecret)) u.deviceAppSecret = token("das");
        return ok(userJson(u, true));
    }

    User findByPhoneOrAlias(String who) {
        if (blank(who)) return null;
        User u = users.get(normPhone(who));
        if (u != null) return u;
        for (User x : users.values()) if (who.equalsIgnoreCase(x.alias) || who.equalsIgnoreCase(x.referenceCode)) return x;
        return null;
    }

    Reply findUser(Req r) {
        User me = r.auth();
        User u = findByPhoneOrAlias(r.params.get("who"));
        if (u == null) throw fail(404, "No encontramos un usuario Jalrevel con ese número o alias");
        if (u == me) throw fail(422, "No puedes enviarte dinero a ti mismo");
        String p = u.phone;
        return ok(o("fullName", u.fullName(), "phoneNumber", p, "avatar", u.avatar, "thumbnailUrl", u.avatar, "reference", u.alias,
                "description", "Usuario Jalrevel ***" + p.substring(p.length() - 4), "quantity", 1, "receiverPromotion", promotionByType("TRANSFER")));
    }

    Reply referralInfo(Req r) {
        User u = r.auth();
        JsonObject ref = settings.getAsJsonObject("referral");
        int referrer = ref.get("referrerAmount").getAsInt(), referred = ref.get("referredAmount").getAsInt();
        return ok(o("referenceCode", u.referenceCode, "referenceBonificationAmount", money(referrer), "totalReferenceBonificationAmount", u.referralTotal,
                "referenceCount", u.referenceCount, "bannerTitle", "Invita a tus amigos",
                "bannerBody", "Gana " + money(referrer) + " por cada amigo que se registre con tu código; tu amigo recibe " + money(referred) + ".",
                "referredBonificationAmount", referred));
    }

    void bonify(User u, long amount, String category, String title) {
        int days = setting("referral", "validDays");
        u.bonifications.add(o("totalAmount", String.valueOf(amount), "availableAmount", String.valueOf(amount), "expiresAt", iso(System.currentTimeMillis() + days * 86_400_000L),
                "isAvailable", true, "createdAt", now(), "title", title, "category", category));
    }

    Reply redeemCode(Req r) {
        User u = r.auth();
        String code = r.s("referenceCode");
        if (blank(code)) throw fail(422, "Escribe un código");
        code = code.trim().toUpperCase(Locale.ROOT);
        if (u.redeemed.contains(code)) throw fail(409, "Ya redimiste este código");
        JsonObject ref = settings.getAsJsonObject("referral");
        long amount;
        String title;
        JsonElement promo = settings.getAsJsonObject("redeemCodes").get(code);
        if (promo != null) {
            amount = promo.getAsLong();
            title = "Código " + code;
        } else {
            User referrer = null;
            for (User x : users.values()) if (code.equalsIgnoreCase(x.referenceCode)) referrer = x;
            if (referrer == null) throw fail(422, "El código no existe");
            if (referrer == u) throw fail(422, "No puedes usar tu propio código");
            if (u.referredBy != null) throw fail(409, "Ya usaste un código de referido");
            u.referredBy = referrer.phone;
            amount = ref.get("referredAmount").getAsLong();
            title = "Referido por " + referrer.firstName;
            long forReferrer = ref.get("referrerAmount").getAsLong();
            referrer.referenceCount++;
            referrer.referralTotal += forReferrer;
            bonify(referrer, forReferrer, "Referidos", "Referiste a " + u.firstName);
        }
        u.redeemed.add(code);
        bonify(u, amount, promo != null ? "Códigos promocionales" : "Referidos", title);
        return ok(o("title", "¡Código redimido!", "message", "Recibiste " + money(amount) + " de saldo promocional", "buttonLabel", "Aceptar",
                "yesLabel", "Aceptar", "noLabel", "", "confirmUrl", "", "userReferenceCode", u.referenceCode, "referredBonificationAmount", String.valueOf(amount)));
    }

    Reply bonifications(Req r) {
        User u = r.auth();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (JsonObject b : u.bonifications) {
            if (b.get("isAvailable").getAsBoolean() && OffsetDateTime.parse(str(b, "expiresAt")).toInstant().toEpochMilli() < now) b.addProperty("isAvailable", false);
            JsonObject g = groups.computeIfAbsent(str(b, "category"), c -> o("totalAvailableAmount", "0", "available", 0, "used", 0, "expired", 0, "category", c, "bonificationList", new JsonArray()));
            g.getAsJsonArray("bonificationList").add(b);
            boolean used = amount(str(b, "availableAmount")) == 0;
            String k = used ? "used" : b.get("isAvailable").getAsBoolean() ? "available" : "expired";
            g.addProperty(k, g.get(k).getAsInt() + 1);
            if ("available".equals(k)) g.addProperty("totalAvailableAmount", String.valueOf(amount(str(g, "totalAvailableAmount")) + amount(str(b, "availableAmount"))));
        }
        return ok(o("bonifications", new ArrayList<>(groups.values())));
    }

    // ------------------------------------------------------------------ accounts

    JsonObject accountsJson(User u) {
        return o("paymentAccounts", u.accounts, "lastUsedPaymentAccountToken", u.lastUsedAccount, "contactNumber", settings.get("contactNumber"),
                "featureFlags", settings.get("featureFlags"), "showCallOption", settings.get("showCallOption"),
                "bonificationsDetails", o("totalBalance", String.valueOf(bonificationTotal(u))));
    }

    Account ownAccount(User u, String token) {
        Account a = u.account(token);
        if (a == null) throw fail(404, "No encontramos ese medio de pago");
        return a;
    }

    Reply deleteAccount(Req r) {
        User u = r.auth();
        Account a = ownAccount(u, r.params.get("t"));
        if (!a.canBeDeleted) throw fail(422, "Este medio de pago no se puede eliminar");
        u.accounts.remove(a);
        if (a.token.equals(u.lastUsedAccount)) u.lastUsedAccount = u.accounts.get(0).token;
        return ok(accountsJson(u));
    }

    static String brand(String n) {
        if (n.startsWith("4")) return "VISA";
        if (n.matches("5[1-5].*") || n.matches("2[2-7].*")) return "MASTERCARD";
        if (n.matches("3[47].*")) return "AMEX";
        if (n.matches("3(0[0-5]|[68]).*")) return "DINERS";
        return null;
    }

    JsonObject ccValidation(Account a) {
        JsonObject v = settings.getAsJsonObject("creditCardValidation");
        return o("creditCard", o("validationChargesCount", a.charges, "maxAllowedValidationCharges", v.get("maxCharges"),
                "currentChargeValidationAttempts", a.checkAttempts, "maxAllowedValidationAttempts", v.get("maxAttempts")));
    }

    Reply tokenizeCard(Req r) {
        User u = r.auth();
        String n = r.s("ccNumber") == null ? "" : r.s("ccNumber").replaceAll("[\\s-]", "");
        if (!n.matches("\\d{13,19}") || !luhn(n) || brand(n) == null) throw fail(422, "El número de la tarjeta no es válido");
        int month, year;
        try {
            month = Integer.parseInt(r.s("expirationMonth").trim());
            year = Integer.parseInt(r.s("expirationYear").trim());
        } catch (Exception e) { throw fail(422, "La fecha de vencimiento no es válida"); }
        if (year < 100) year += 2000;
        if (month < 1 || month > 12 || LocalDate.of(year, month, 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1))) throw fail(422, "La tarjeta está vencida");
        String cvv = r.s("cvv");
        if (cvv == null || !cvv.matches(brand(n).equals("AMEX") ? "\\d{4}" : "\\d{3}")) throw fail(422, "El código de seguridad no es válido");
        for (Account a : u.accounts) if (n.equals(a.ccNumber)) throw fail(422, "Esta tarjeta ya está registrada");
        Account a = new Account();
        a.paymentMethod = "CreditCard";
        a.name = blank(r.s("cardholderName")) ? u.fullName() : r.s("cardholderName");
        a.displayName = brand(n) + " " + n.substring(n.length() - 4);
        a.number = n.substring(n.length() - 4) + " " + brand(n);
        a.balance = -1;
        a.token = token("pa");
        a.status = "pending_verification";
        a.issuerCountryCode = "CO";
        a.canBeDeleted = true;
        a.ccNumber = n;
        a.owner = u.phone;
        a.validationInfo = ccValidation(a);
        u.accounts.add(a);
        return ok(201, a, "");
    }

    Reply validationCharge(Req r) {
        User u = r.auth();
        Account a = ownAccount(u, r.params.get("t"));
        if (!"CreditCard".equals(a.paymentMethod)) throw fail(422, "Solo las tarjetas de crédito se validan con un cobro");
        if ("verified".equals(a.status)) throw fail(422, "La tarjeta ya está validada");
        JsonObject v = settings.getAsJsonObject("creditCardValidation");
        if ("banned".equals(a.status) || a.charges >= v.get("maxCharges").getAsInt()) throw fail(409, "Superaste los cobros de validación permitidos");
        long min = v.get("minAmount").getAsLong(), max = v.get("maxAmount").getAsLong();
        a.pendingCharge = min + (long) random.nextInt((int) (max - min + 1));
        a.charges++;
        a.checkAttempts = 0;
        a.validationInfo = ccValidation(a);
        log("[card] **** " + a.ccNumber.substring(a.ccNumber.length() - 4) + " validation charge " + a.pendingCharge);
        return ok(a);
    }

    Reply checkValidationCharge(Req r) {
        User u = r.auth();
        Account a = ownAccount(u, r.params.get("t"));
        if (a.pendingCharge == null) throw fail(422, "Primero solicita el cobro de validación");
        JsonObject v = settings.getAsJsonObject("creditCardValidation");
        long given = r.body.has("amount") ? r.body.get("amount").getAsLong() : -1;
        if (given == a.pendingCharge) {
            a.status = "verified";
            a.pendingCharge = null;
            a.validationInfo = ccValidation(a);
            return ok(a);
        }
        a.checkAttempts++;
        if (a.checkAttempts >= v.get("maxAttempts").getAsInt()) {
            a.pendingCharge = null;
            if (a.charges >= v.get("maxCharges").getAsInt()) a.status = "banned";
        }
        a.validationInfo = ccValidation(a);
        throw fail(423, "El valor no coincide con el cobro", tree(a));
    }

    Account newAccount(User u, String method, String name, double balance) {
        Account a = new Account();
        a.paymentMethod = method;
        a.name = name;
        a.displayName = name;
        a.token = token("pa");
        a.number = digits(11);
        a.balance = balance;
        a.owner = u.phone;
        a.balanceLimit = setting("walletBalanceLimit");
        a.transferLimit = setting("walletTransferLimit");
        u.accounts.add(a);
        return a;
    }

    /** Coopcentral and BCS need sex, birth date and ID issue date, from the body or the profile (428 when missing). */
    void profileData(User u, JsonObject b) {
        for (String f : new String[]{"sex", "dateOfBirth", "identificationIssuedAt"}) {
            String v = str(b, f);
            if (blank(v)) continue;
            if (!f.equals("sex") && date(v) == null) throw fail(428, "La fecha " + v + " no es válida");
            if (f.equals("sex")) u.sex = v; else if (f.equals("dateOfBirth")) u.dateOfBirth = date(v).toString(); else u.issuedAt = date(v).toString();
        }
        if (blank(u.sex) || blank(u.dateOfBirth) || blank(u.issuedAt) || blank(u.idNumber)) throw fail(428, "Completa tus datos personales para crear la cuenta");
        if (date(u.dateOfBirth).plusYears(18).isAfter(LocalDate.now())) throw fail(428, "Debes ser mayor de edad");
    }

    Reply coopcentralCreate(Req r) {
        User u = r.auth();
        if (u.accountOf("Coopcentral") != null) throw fail(409, "Ya tienes un Depósito Jalrevel");
        profileData(u, r.body);
        Account a = newAccount(u, "Coopcentral", "Depósito Jalrevel", 0);
        a.userWithDebitCard = false;
        log("[coopcentral] account " + a.number + " for " + u.phone);
        return ok(201, o("paymentAccount", a), "");
    }

    JsonObject cardStatus(User u, boolean priv) {
        Card c = u.card;
        if (c == null) {
            if (priv) throw fail(404, "No tienes tarjeta débito");
            return o("card", o("token", null, "lastFour", null, "status", u.cardRequest != null ? "approved" : "not_requested"));
        }
        return o("card", o("token", c.token, "lastFour", c.lastFour(), "status", c.status), "privateData", priv ? privateData(c) : null);
    }

    static JsonObject privateData(Card c) { return o("emissionDate", c.emission, "expirationDate", c.expiration, "cvv", c.cvv, "cardNumber", c.number); }

    Card newCard(User u, String number, String type) {
        Card c = new Card();
        c.token = token("card");
        c.jalrevelToken = c.token;
        c.number = number;
        c.cvv = digits(3);
        LocalDate now = LocalDate.now();
        c.emission = now.toString();
        c.expiration = now.plusYears(5).format(DateTimeFormatter.ofPattern("MM/yy"));
        c.status = "active";
        c.cardType = type;
        u.card = c;
        Account a = u.accountOf("Coopcentral");
        a.userWithDebitCard = true;
        a.userDebitCardLastFour = c.lastFour();
        return c;
    }

    JsonObject cardJson(User u, Card c) {
        return o("token", c.token, "cardType", c.cardType, "jalrevelToken", c.jalrevelToken, "lastFour", c.lastFour(), "paymentAccount", u.accountOf("Coopcentral"), "privateData", privateData(c));
    }

    Account coop(User u) {
        Account a = u.accountOf("Coopcentral");
        if (a == null) throw fail(428, "Primero crea tu Depósito Jalrevel");
        return a;
    }

    Reply virtualCard(Req r) {
        User u = r.auth();
        coop(u);
        if (u.card != null && !"cancel".equals(u.card.status)) throw fail(409, "Ya tienes una tarjeta débito");
        LocalDate d = date(r.s("identificationIssuedAt"));
        if (d == null) throw fail(422, "La fecha de expedición no es válida");
        if (u.issuedAt != null && !d.toString().equals(date(u.issuedAt).toString())) throw fail(422, "La fecha de expedición no coincide con la de tu documento");
        u.issuedAt = d.toString();
        Card c = newCard(u, cardNumber(settings.get("debitCardBin").getAsString()), "virtual");
        log("[card] virtual debit card **** " + c.lastFour() + " for " + u.phone);
        return ok(201, cardJson(u, c), "");
    }

    Reply cardState(Req r, String from, String to) {
        User u = r.auth();
        Card c = u.card;
        if (c == null) throw fail(404, "No tienes tarjeta débito");
        if ("cancel".equals(c.status) || (from != null && !from.equals(c.status))) throw fail(422, "La tarjeta está en estado " + c.status);
        c.status = to;
        if (to.equals("cancel")) { Account a = u.accountOf("Coopcentral"); a.userWithDebitCard = false; }
        log("[card] **** " + c.lastFour() + " is now " + to);
        return ok(null);
    }

    Reply cardPin(Req r) {
        User u = r.auth();
        Card c = u.card;
        if (c == null || "cancel".equals(c.status)) throw fail(404, "No tienes tarjeta débito");
        String newPin = r.s("newPin");
        if (newPin == null || !newPin.matches("\\d{4}")) throw fail(422, "La clave debe tener 4 dígitos");
        if (r.body.has("pin")) {
            if (c.pin == null || !c.pin.equals(sha(r.s("pin")))) throw fail(422, "La clave actual no es correcta");
        } else if (c.pin != null) throw fail(409, "La tarjeta ya tiene clave; cámbiala con la clave actual");
        c.pin = sha(newPin);
        if ("pending_for_activation".equals(c.status)) c.status = "active";
        return ok(o("token", c.token, "message", "La clave de tu tarjeta quedó asignada"));
    }

    Reply associateCard(Req r) {
        User u = r.auth();
        coop(u);
        String n = r.s("data") == null ? "" : r.s("data").replaceAll("[\\s-]", "");
        if (!n.matches("\\d{16}") || !luhn(n)) throw fail(422, "El número de la tarjeta no es válido");
        if (u.cardRequest == null) throw fail(428, "Primero solicita tu tarjeta física");
        Card old = u.card;
        if (old != null) old.status = "cancel";
        Card c = newCard(u, n, "physical");
        c.status = "pending_for_activation"; // a linked plastic card works once it has a PIN
        if (old != null && old.pin != null) c.pin = old.pin;
        return ok(o("card", cardJson(u, c)));
    }

    Reply requestCardForm(Req r) {
        User u = r.auth();
        coop(u);
        JsonObject dep = null;
        for (JsonElement d : departments) if (str(d.getAsJsonObject(), "id").equals(r.s("department")) || str(d.getAsJsonObject(), "name").equalsIgnoreCase(String.valueOf(r.s("department")))) dep = d.getAsJsonObject();
        if (dep == null) throw fail(422, "Departamento no válido");
        boolean city = false;
        for (JsonElement c : dep.getAsJsonArray("cities")) if (str(c.getAsJsonObject(), "id").equals(r.s("city")) || str(c.getAsJsonObject(), "name").equalsIgnoreCase(String.valueOf(r.s("city")))) city = true;
        if (!city) throw fail(422, "Ciudad no válida");
        if (blank(r.s("address")) || blank(r.s("neighborhood"))) throw fail(422, "Escribe la dirección y el barrio");
        u.cardRequest = r.body;
        log("[card] physical card requested by " + u.phone + " to " + r.s("address"));
        return ok(null);
    }

    Reply bcsCreate(Req r) {
        User u = r.auth();
        if (u.accountOf("BancoCajaSocial") != null) throw fail(409, "Ya tienes una cuenta Banco Caja Social");
        String pw = r.s("password");
        if (pw == null || !pw.matches("\\d{4,6}")) throw fail(428, "La clave debe tener entre 4 y 6 dígitos");
        profileData(u, r.body);
        Account a = newAccount(u, "BancoCajaSocial", "Cuenta Banco Caja Social", 0);
        a.password = sha(pw);
        return ok(201, o("paymentAccount", a), "");
    }

    Reply questionnaire(Req r) {
        User u = r.auth();
        if (u.questionnairePassed) return ok(208, o("questions", new JsonArray()), "Ya validaste tu identidad");
        if (u.questionnaireAttempts >= setting("questionnaireAttemptLimit")) throw fail(409, "Superaste los intentos para validar tu identidad");
        JsonArray qs = new JsonArray();
        for (JsonElement q : fic.getAsJsonArray("questions")) {
            JsonObject c = q.getAsJsonObject().deepCopy();
            c.remove("correctAnswerId");
            qs.add(c);
        }
        return ok(o("questions", qs));
    }

    Reply gradeQuestionnaire(Req r) {
        User u = r.auth();
        if (u.questionnaireAttempts >= setting("questionnaireAttemptLimit")) throw fail(409, "Superaste los intentos para validar tu identidad");
        JsonObject chosen = obj(r.body, "chosenAnswers");
        int right = 0;
        JsonArray qs = fic.getAsJsonArray("questions");
        for (JsonElement q : qs) if (str(q.getAsJsonObject(), "correctAnswerId").equals(str(chosen, str(q.getAsJsonObject(), "questionId")))) right++;
        if (right >= fic.get("passMark").getAsInt()) {
            u.questionnairePassed = true;
            return ok(null);
        }
        u.questionnaireAttempts++;
        int left = setting("questionnaireAttemptLimit") - u.questionnaireAttempts;
        if (left <= 0) throw fail(409, "No pudimos validar tu identidad y superaste los intentos");
        throw fail(422, "No pudimos validar tu identidad. Te quedan " + left + " intentos");
    }

    Reply ayvEnroll(Req r) {
        User u = r.auth();
        Account existing = u.accountOf("FIC-AccionesYValores");
        if (existing != null) return ok(208, o("ayvAccounts", new JsonArray(), "paymentAccount", existing), "");
        if (!u.questionnairePassed) throw fail(428, "Primero valida tu identidad");
        JsonElement funds = u.idNumber == null ? null : fic.getAsJsonObject("ayvAccounts").get(u.idNumber);
        if (funds != null && funds.getAsJsonArray().size() > 0) return ok(200, o("ayvAccounts", funds), "");
        Account a = newAccount(u, "FIC-AccionesYValores", "FIC Acciones y Valores", 0);
        return ok(201, o("ayvAccounts", new JsonArray(), "paymentAccount", a), "");
    }

    Reply ficAssociate(Req r) {
        User u = r.auth();
        if (!u.questionnairePassed) throw fail(428, "Primero valida tu identidad");
        if (u.accountOf("FIC-AccionesYValores") != null) throw fail(409, "Ya tienes un FIC asociado");
        JsonElement funds = u.idNumber == null ? null : fic.getAsJsonObject("ayvAccounts").get(u.idNumber);
        if (funds != null) for (JsonElement f : funds.getAsJsonArray()) {
            JsonObject fo = f.getAsJsonObject();
            if (str(fo, "identification").equals(r.s("ficAccountIdentification"))) {
                Account a = newAccount(u, "FIC-AccionesYValores", blank(str(fo, "name")) ? "FIC Acciones y Valores" : str(fo, "name"), amount(str(fo, "balance")));
                a.number = str(fo, "identification");
                return ok(a);
            }
        }
        throw fail(404, "No encontramos ese fondo a tu nombre");
    }

    Reply finandinaCreate(Req r) {
        User u = r.auth();
        if (u.accountOf("Finandina") != null) throw fail(409, "Ya tienes una cuenta CATS Finandina");
        if (blank(u.idNumber)) throw fail(428, "Completa tus datos personales para crear la cuenta");
        return ok(201, newAccount(u, "Finandina", "CATS Finandina", 0), "");
    }

    static JsonArray namesOnly(JsonArray deps) {
        JsonArray a = new JsonArray();
        for (JsonElement d : deps) a.add(o("id", str(d.getAsJsonObject(), "id"), "name", str(d.getAsJsonObject(), "name")));
        return a;
    }

    Reply cities(Req r) {
        for (JsonElement d : departments) if (str(d.getAsJsonObject(), "id").equals(r.params.get("id"))) return ok(o("cities", d.getAsJsonObject().get("cities")));
        throw fail(404, "Departamento no encontrado");
    }

    // ------------------------------------------------------------------ catalogue

    JsonArray allPromotions() { return catalogue.getAsJsonArray("promotions"); }

    JsonObject promotionByToken(String t) {
        for (JsonElement p : allPromotions()) if (str(p.getAsJsonObject(), "token").equals(t) || str(p.getAsJsonObject(), "slug").equals(t)) return p.getAsJsonObject();
        throw fail(404, "El producto no existe");
    }

    JsonObject catalogueBySlug(String slug) {
        for (JsonElement p : allPromotions()) if (str(p.getAsJsonObject(), "slug").equals(slug)) return p.getAsJsonObject();
        return null;
    }

    JsonObject promotionByType(String type) {
        for (JsonElement p : allPromotions()) if (type.equals(str(p.getAsJsonObject(), "promotionType"))) return p.getAsJsonObject();
        return null;
    }

    /** Promotions shown at home: those that are not children of a PYOS_LIST. */
    List<JsonObject> topLevelPromotions() {
        List<String> children = new ArrayList<>();
        for (JsonElement p : allPromotions()) {
            JsonArray c = obj(p.getAsJsonObject(), "typeData").getAsJsonArray("pyosChildren");
            if (c != null) for (JsonElement slug : c) children.add(slug.getAsString());
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement p : allPromotions()) if (!children.contains(str(p.getAsJsonObject(), "slug"))) l.add(p.getAsJsonObject());
        return l;
    }

    /** Copies of the promotions, with the fee each payment method would pay and the user's bill count filled in. */
    JsonObject promotionsData(User u, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            JsonObject c = p.deepCopy();
            JsonElement pms = c.get("paymentMethods");
            if (pms != null) for (JsonElement pm : pms.getAsJsonArray()) {
                JsonObject rule = feeRule(c, str(pm.getAsJsonObject(), "name"));
                pm.getAsJsonObject().addProperty("fee", rule == null ? "0" : String.valueOf(rule.get("percent").getAsDouble() > 0 ? rule.get("percent").getAsDouble() : rule.get("fixed").getAsDouble()));
            }
            if ("BILL_PAYMENTS".equals(str(c, "promotionType"))) obj(c, "typeData").addProperty("billsCount", u.bills.size());
            out.add(c);
        }
        return o("promotions", out, "otp_spec", catalogue.get("otpSpec"));
    }

    Reply pyosList(Req r) {
        User u = r.auth();
        JsonObject p = promotionByToken(r.params.get("t"));
        List<JsonObject> l = new ArrayList<>();
        JsonArray children = obj(p, "typeData").getAsJsonArray("pyosChildren");
        if (children != null) for (JsonElement c : children) { JsonObject x = catalogueBySlug(c.getAsString()); if (x != null) l.add(x); }
        return ok(promotionsData(u, l));
    }

    Reply product(Req r) {
        r.auth();
        JsonObject p = promotionByToken(r.params.get("t"));
        JsonElement items = obj(catalogue, "products").get(str(p, "slug"));
        if (items != null) for (JsonElement i : items.getAsJsonArray()) if (str(i.getAsJsonObject(), "productId").equals(r.params.get("item"))) {
            JsonObject c = i.getAsJsonObject().deepCopy();
            c.add("receiverPromotion", p);
            return ok(c);
        }
        throw fail(404, "El producto no existe");
    }

    /** The first fee rule of the settings that matches the promotion and payment method. */
    JsonObject feeRule(JsonObject promotion, String paymentMethod) {
        for (JsonElement e : settings.getAsJsonArray("fees")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("promotionType") && !str(f, "promotionType").equals(str(promotion, "promotionType"))) continue;
            if (f.has("slug") && !str(f, "slug").equals(str(promotion, "slug"))) continue;
            if (f.has("paymentMethod") && !str(f, "paymentMethod").equals(paymentMethod)) continue;
            return f;
        }
        return null;
    }

    long fee(JsonObject promotion, String paymentMethod, long amount) {
        JsonObject f = feeRule(promotion, paymentMethod);
        if (f == null) return 0;
        return Math.round(f.get("fixed").getAsDouble() + amount * f.get("percent").getAsDouble() / 100.0);
    }

    Reply feeValues(Req r) {
        User u = r.auth();
        JsonObject p = promotionByToken(r.query.get("promotionToken"));
        Account a = ownAccount(u, r.query.get("paymentAccountToken"));
        long amt = amount(r.query.get("amount"));
        if (amt <= 0) throw fail(422, "El valor no es válido");
        long fee = fee(p, a.paymentMethod, amt);
        return ok(o("amount", amt, "total", amt + fee, "fee", fee, "message", fee == 0 ? "Sin costo" : "Esta operación tiene un costo de " + money(fee)));
    }

    Reply cashoutDetail(Req r) {
        User u = r.auth();
        Account a = ownAccount(u, r.query.get("paymentAccountToken"));
        long amt = amount(r.query.get("amount"));
        if (amt <= 0) throw fail(422, "El valor no es válido");
        boolean fromAmount = Boolean.parseBoolean(r.query.get("takeFeeFromAmount"));
        long fee = fee(promotionByType("CASHOUT"), a.paymentMethod, amt);
        long net = fromAmount ? amt - fee : amt, total = fromAmount ? amt : amt + fee;
        if (net <= 0) throw fail(422, "El valor no alcanza para cubrir el costo");
        String msg = a.holdsBalance() && a.balance < total ? "No tienes saldo suficiente" : fee == 0 ? "Sin costo" : "El retiro tiene un costo de " + money(fee);
        return ok(o("amount", String.valueOf(net), "fee", String.valueOf(fee), "total", String.valueOf(total), "takeFeeFromAmount", fromAmount, "message", msg));
    }

    Reply pois(Req r) {
        r.auth();
        String slug = r.query.get("promotionSlug");
        double lat, lng;
        try {
            lat = Double.parseDouble(r.query.get("latitude"));
            lng = Double.parseDouble(r.query.get("longitude"));
        } catch (Exception e) { throw fail(422, "La ubicación no es válida"); }
        double radius = settings.get("poiRadiusKm").getAsDouble();
        List<Object[]> near = new ArrayList<>();
        for (JsonElement e : pois) {
            JsonObject p = e.getAsJsonObject();
            if (slug != null && !slug.equals(str(p, "promotionSlug"))) continue;
            double d = km(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d <= radius) near.add(new Object[]{d, p});
        }
        near.sort((x, y) -> Double.compare((double) x[0], (double) y[0]));
        JsonObject promo = slug == null ? null : catalogueBySlug(slug);
        int max = promo != null && promo.has("maxPoisToShow") ? promo.get("maxPoisToShow").getAsInt() : 50;
        JsonArray out = new JsonArray();
        for (Object[] n : near) if (out.size() < max) out.add((JsonObject) n[1]);
        return ok(o("pointsOfInterest", out, "completeBoundingBox", box(out, lat, lng, out.size()), "zoomedBoundingBox", box(out, lat, lng, Math.min(5, out.size()))));
    }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject box(JsonArray ps, double lat, double lng, int n) {
        double n1 = lat, s1 = lat, e1 = lng, w1 = lng;
        for (int i = 0; i < n; i++) {
            JsonObject p = ps.get(i).getAsJsonObject();
            double la = p.get("latitude").getAsDouble(), lo = p.get("longitude").getAsDouble();
            n1 = Math.max(n1, la); s1 = Math.min(s1, la); e1 = Math.max(e1, lo); w1 = Math.min(w1, lo);
        }
        return o("northEast", o("latitude", n1, "longitude", e1), "southWest", o("latitude", s1, "longitude", w1));
    }

    Reply miniappInfo(Req r) {
        User u = r.auth();
        for (JsonElement m : catalogue.getAsJsonArray("miniapps")) if (str(m.getAsJsonObject(), "id").equals(r.params.get("id")))
            return ok(o("miniappUrl", str(m.getAsJsonObject(), "url"), "jalrevelMiniappUserId", "mu-" + sha(u.token + r.params.get("id")).replaceAll("[^A-Za-z0-9]", "").substring(0, 16)));
        throw fail(404, "La miniapp no existe");
    }

    JsonObject paymentRequest(String token) {
        for (JsonElement m : catalogue.getAsJsonArray("miniapps")) for (JsonElement pr : m.getAsJsonObject().getAsJsonArray("paymentRequests"))
            if (str(pr.getAsJsonObject(), "token").equals(token)) return pr.getAsJsonObject();
        throw fail(404, "La solicitud de pago no existe");
    }

    Reply paymentRequestInfo(Req r) {
        r.auth();
        JsonObject pr = paymentRequest(r.s("paymentRequestToken"));
        if (paidRequests.containsKey(str(pr, "token"))) throw fail(422, "Esta solicitud de pago ya fue pagada", o("purchaseDetailsUrl", str(pr, "purchaseDetailsUrl")));
        JsonObject pyos = blank(r.s("pyosToken")) ? catalogueBySlug(str(pr, "pyosSlug")) : promotionByToken(r.s("pyosToken"));
        return ok(o("token", str(pr, "token"), "cost", str(pr, "cost"), "purchaseDescription", str(pr, "purchaseDescription"),
                "style", pr.get("style"), "purchaseDetailsUrl", str(pr, "purchaseDetailsUrl"), "pyos", pyos));
    }

    // ------------------------------------------------------------------ bills

    JsonObject billProvider(String id) {
        JsonObject bp = promotionByType("BILL_PAYMENTS");
        for (JsonElement o : obj(bp, "typeData").getAsJsonArray("serviceProviders"))
            if (id != null && (id.equals(str(o.getAsJsonObject(), "id")) || id.equals(str(o.getAsJsonObject(), "ean13BillerCode")))) return o.getAsJsonObject();
        return null;
    }

    JsonObject billOf(String provider, String reference) {
        JsonObject p = billProvider(provider);
        if (p == null) throw fail(404, "La empresa de servicios no existe");
        for (JsonElement b : billData) {
            JsonObject bo = b.getAsJsonObject();
            if (str(bo, "serviceProvider").equals(str(p, "id")) && str(bo, "referenceNumber").equals(reference)) return bo;
        }
        return null;
    }

    Reply billInfo(Req r) {
        User u = r.auth();
        String provider = r.query.get("serviceProvider"), ref = r.query.get("referenceNumber");
        JsonObject b = billOf(provider, ref);
        if (b == null) throw fail(404, "No encontramos una factura con esa referencia");
        String pid = str(billProvider(provider), "id");
        if (paidRequests.containsKey("bill:" + pid + "|" + ref) || paidBills.containsKey(pid + "|" + ref)) throw fail(422, "Esta factura ya fue pagada");
        boolean saved = false;
        String name = str(b, "billName");
        for (Bill s : u.bills) if (s.serviceProvider.equals(pid) && s.referenceNumber.equals(ref)) { saved = true; name = s.name; }
        return ok(o("serviceProvider", pid, "referenceNumber", ref, "amount", str(b, "amount"), "limitDate", str(b, "limitDate"), "canRegisterBill", !saved, "billName", name));
    }

    JsonArray billsJson(User u) {
        JsonArray a = new JsonArray();
        for (Bill b : u.bills) {
            JsonObject p = billProvider(b.serviceProvider);
            JsonObject data = billOf(b.serviceProvider, b.referenceNumber);
            boolean pending = data != null && !paidBills.containsKey(b.serviceProvider + "|" + b.referenceNumber);
            a.add(o("name", b.name, "type", 0, "iconUrl", str(p, "iconUrl") == null ? "" : str(p, "iconUrl"), "lastPaymentDate", b.lastPaymentDate,
                    "serviceProviderTitle", str(p, "name"), "serviceProvider", b.serviceProvider, "referenceNumber", b.referenceNumber,
                    "isPaymentAvailable", pending, "isEnabled", true, "billToken", b.token));
        }
        return a;
    }

    Reply createBill(Req r) {
        User u = r.auth();
        String name = r.s("name"), provider = r.s("serviceProvider"), ref = r.s("referenceNumber");
        if (blank(name) || name.length() > 40) throw fail(422, "Escribe un nombre de hasta 40 caracteres");
        JsonObject p = billProvider(provider);
        if (p == null) throw fail(422, "La empresa de servicios no existe");
        if (blank(ref) || !ref.matches("[0-9A-Za-z-]{3,30}")) throw fail(422, "La referencia no es válida");
        for (Bill b : u.bills) if (b.serviceProvider.equals(str(p, "id")) && b.referenceNumber.equals(ref)) throw fail(422, "Ya guardaste esta factura");
        Bill b = new Bill();
        b.token = token("bill");
        b.name = name.trim();
        b.serviceProvider = str(p, "id");
        b.referenceNumber = ref;
        u.bills.add(b);
        return ok(201, o("billsCount", u.bills.size()), "");
    }

    Bill ownBill(User u, String token) {
        for (Bill b : u.bills) if (b.token.equals(token)) return b;
        throw fail(404, "No encontramos esa factura");
    }

    Reply deleteBill(Req r) {
        User u = r.auth();
        u.bills.remove(ownBill(u, r.params.get("t")));
        return ok(o("billsCount", u.bills.size()));
    }

    Reply renameBill(Req r) {
        User u = r.auth();
        Bill b = ownBill(u, r.params.get("t"));
        String name = null;
        for (String k : new String[]{"name", "newName", "billName"}) if (!blank(r.s(k))) name = r.s(k);
        if (name == null) for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (e.getValue().isJsonPrimitive()) name = e.getValue().getAsString();
        if (blank(name) || name.length() > 40) throw fail(422, "Escribe un nombre de hasta 40 caracteres");
        b.name = name.trim();
        return ok(null);
    }

    // ------------------------------------------------------------------ money movements

    Purchase ownPurchase(User u, String token) {
        for (Purchase p : u.purchases) if (p.promotionPurchaseToken.equals(token)) return p;
        throw fail(404, "No encontramos esa transacción");
    }

    Purchase purchase(User u, JsonObject promotion, long amount, long fee, Account a, String direction, String description, JsonObject data) {
        Purchase p = new Purchase();
        p.promotionPurchaseToken = token("pp");
        p.owner = u.phone;
        p.amount = amount;
        p.cost = amount + fee;
        p.costPaidWithPaymentMethod = amount + fee;
        p.description = description;
        p.companyName = promotion == null ? "Jalrevel" : str(promotion, "name");
        p.status = "delivered";
        p.transactionStatus = "paid";
        p.createdAt = now();
        p.direction = direction;
        p.promotion = promotion;
        p.paymentAccount = a == null ? null : tree(a);
        data.add("authorizationData", o("cost", amount + fee, "amount", amount, "fee", fee));
        if (a != null && a.holdsBalance()) data.add("settlementData", o("finalBalance", a.balance));
        p.promotionPurchaseData = data;
        p.purchaseResultMessage = ("CREDIT".equals(direction) ? "Recibiste " : "Pagaste ") + money(amount);
        u.purchases.add(p);
        return p;
    }

    /** Takes amount from the account: balance accounts need funds, cards are charged. */
    void debit(Account a, long total) {
        if (a.holdsBalance()) {
            if (a.balance < total) throw fail(422, "No tienes saldo suficiente en " + a.displayName + " (" + money(a.balance) + ")");
            a.balance -= total;
        } else log("[card] **** " + (a.ccNumber == null ? a.number : a.ccNumber.substring(a.ccNumber.length() - 4)) + " charged " + total);
    }

    Account payingAccount(User u, JsonObject promotion, String token) {
        Account a = blank(token) ? u.accountOf("Jalrevel") : u.account(token);
        if (a == null) throw fail(422, "Selecciona un medio de pago válido");
        if (a.hasExpired) throw fail(422, "El medio de pago está vencido");
        boolean allowed = false, unverifiedOk = false;
        JsonElement pms = promotion.get("paymentMethods");
        if (pms == null || pms.getAsJsonArray().isEmpty()) allowed = true;
        else for (JsonElement pm : pms.getAsJsonArray()) if (a.paymentMethod.equals(str(pm.getAsJsonObject(), "name"))) {
            allowed = true;
            unverifiedOk = pm.getAsJsonObject().has("unverifiedAllowed") && pm.getAsJsonObject().get("unverifiedAllowed").getAsBoolean();
        }
        if (!allowed) throw fail(422, "Este producto no acepta " + a.displayName);
        if (!"verified".equals(a.status) && !unverifiedOk) throw fail(422, "Primero valida tu medio de pago");
        return a;
    }

    Reply purchase(Req r) {
        User u = r.auth();
        JsonObject promotion = promotionByToken(r.params.get("t"));
        String idem = r.s("idempotencyToken");
        if (!blank(idem)) for (Purchase p : u.purchases) if (idem.equals(p.idempotencyToken)) return ok(p);
        JsonObject data = obj(r.body, "promotionData").deepCopy();
        JsonObject product = obj(r.body, "product");
        String type = str(promotion, "promotionType");
        Account a = payingAccount(u, promotion, r.s("paymentAccountToken"));
        long amt = amount(str(data, "amountWithDiscount") != null ? str(data, "amountWithDiscount") : str(data, "amount"));
        String description = str(data, "description");
        Purchase p;
        switch (type) {
            case "P2P", "TRANSFER" -> p = transfer(r, u, promotion, a, amt, data);
            case "MOBILE_PHONE_TOPUP" -> {
                String phone = str(data, "phoneNumber");
                if (phone == null || !phone.replaceAll("\\D", "").matches("3\\d{9}")) throw fail(422, "El número a recargar no es válido");
                boolean op = false;
                for (JsonElement o : obj(promotion, "typeData").getAsJsonArray("serviceProviders")) if (str(o.getAsJsonObject(), "id").equals(str(data, "mobileOperatorId"))) op = true;
                if (!op) throw fail(422, "Selecciona un operador");
                if (amt < 1000 || amt > 500000) throw fail(422, "El valor de la recarga debe estar entre $1.000 y $500.000");
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                p = purchase(u, promotion, amt, fee, a, "DEBIT", "Recarga " + phone, data);
                log("[topup] " + phone + " " + money(amt));
            }
            case "BILL_PAYMENTS" -> {
                String provider = str(data, "serviceProvider"), ref = str(data, "referenceNumber");
                JsonObject bill = billOf(provider, ref);
                if (bill == null) throw fail(404, "No encontramos una factura con esa referencia");
                String pid = str(billProvider(provider), "id");
                if (paidBills.containsKey(pid + "|" + ref)) throw fail(422, "Esta factura ya fue pagada");
                boolean editable = billProvider(provider).has("costlsEditable") && billProvider(provider).get("costlsEditable").getAsBoolean();
                long billAmount = amount(str(bill, "amount"));
                if (!editable || amt <= 0) amt = billAmount;
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                paidBills.put(pid + "|" + ref, now());
                for (Bill b : u.bills) if (b.serviceProvider.equals(pid) && b.referenceNumber.equals(ref)) b.lastPaymentDate = now();
                p = purchase(u, promotion, amt, fee, a, "DEBIT", "Pago " + str(billProvider(provider), "name") + " ref. " + ref, data);
            }
            case "DEPOSIT" -> {
                if (a.holdsBalance()) throw fail(422, "Recarga tu saldo con una tarjeta de crédito o PSE");
                if (amt < 10000) throw fail(422, "El valor mínimo es $10.000");
                Account w = u.accountOf("Jalrevel");
                if (w.balance + amt > w.balanceLimit) throw fail(422, "Superarías el saldo máximo de " + money(w.balanceLimit));
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                w.balance += amt;
                p = purchase(u, promotion, amt, fee, a, "CREDIT", "Recarga de saldo", data);
                p.creditDetails = o("finalDestinationBalance", w.balance, "destinationPaymentAccountName", w.name, "originName", a.displayName);
            }
            case "QR_EMVCO" -> {
                // a dataphone's QR is paid with the virtual debit card of the Coopcentral deposit
                if (u.card == null || !"active".equals(u.card.status)) throw fail(422, "Tu tarjeta débito virtual no está activa");
                if (amt <= 0) throw fail(422, "El valor no es válido");
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                p = purchase(u, promotion, amt, fee, a, "DEBIT", "Pago en " + str(data, "business_name"), data);
            }
            case "MINIAPP" -> {
                JsonObject pr = paymentRequest(str(data, "paymentRequestToken"));
                if (paidRequests.containsKey(str(pr, "token"))) throw fail(409, "Esta solicitud de pago ya fue pagada");
                amt = amount(str(pr, "cost"));
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                p = purchase(u, promotion, amt, fee, a, "DEBIT", str(pr, "purchaseDescription"), data);
                paidRequests.put(str(pr, "token"), p.promotionPurchaseToken);
                data.addProperty("purchaseDetailsUrl", str(pr, "purchaseDetailsUrl"));
            }
            default -> {
                if (!blank(str(product, "productId"))) {
                    JsonElement items = obj(catalogue, "products").get(str(promotion, "slug"));
                    JsonObject item = null;
                    if (items != null) for (JsonElement i : items.getAsJsonArray()) if (str(i.getAsJsonObject(), "productId").equals(str(product, "productId"))) item = i.getAsJsonObject();
                    if (item == null) throw fail(404, "El producto no existe");
                    int qty = product.has("quantity") && product.get("quantity").getAsInt() > 0 ? product.get("quantity").getAsInt() : 1;
                    long value = amount(str(item, "value"));
                    if (value > 0) amt = value * qty;
                    else if (amt < amount(str(item, "minValue")) || (item.has("maxValue") && amt > amount(str(item, "maxValue")))) throw fail(422, "El valor no está permitido");
                    if (description == null) description = str(item, "productName");
                }
                if (amt <= 0) throw fail(422, "El valor no es válido");
                long fee = fee(promotion, a.paymentMethod, amt);
                debit(a, amt + fee);
                p = purchase(u, promotion, amt, fee, a, "DEBIT", description == null ? str(promotion, "name") : description, data);
            }
        }
        p.idempotencyToken = idem;
        JsonObject pad = obj(r.body, "paymentAccountData");
        if (pad.has("installments") && !pad.get("installments").isJsonNull()) p.creditCardTransaction = o("installments", pad.get("installments").getAsInt());
        u.lastUsedAccount = a.token;
        log("[purchase] " + u.phone + " " + type + " " + money(p.cost) + " " + p.promotionPurchaseToken);
        return ok(201, p, p.purchaseResultMessage);
    }

    Purchase transfer(Req r, User u, JsonObject promotion, Account a, long amt, JsonObject data) {
        String who = str(data, "destinationPhoneNumber");
        if (blank(who)) who = str(data, "sellerReceiverIdentifier");
        if (blank(who)) who = str(data, "sellerPhoneNumber");
        if (blank(who)) throw fail(422, "Escribe el celular de quien recibe");
        if (amt <= 0) throw fail(422, "El valor no es válido");
        if (amt > a.transferLimit && a.holdsBalance() && a.transferLimit > 0) throw fail(422, "El valor supera tu límite de " + money(a.transferLimit));
        User to = findByPhoneOrAlias(who);
        if (to == u) throw fail(422, "No puedes enviarte dinero a ti mismo");
        if (to == null) {
            String phone = normPhone(who);
            if (!validPhone(phone)) throw fail(422, "El celular no es válido");
            String id = token("inv");
            invitations.put(id, o("from", u.phone, "to", phone, "amount", amt));
            JsonObject alert = o("title", "Este número no tiene Jalrevel", "message", phone + " aún no usa Jalrevel. ¿Quieres enviarle una invitación por SMS?",
                    "yesLabel", "Invitar", "noLabel", "Cancelar", "confirmUrl", baseUrl() + "transfers/invitations/" + id, "userReferenceCode", u.referenceCode,
                    "referredBonificationAmount", String.valueOf(setting("referral", "referredAmount")), "buttonLabel", "Aceptar");
            throw new ApiError(418, "", null, alert);
        }
        String destMethod = blank(str(data, "destinationPaymentMethod")) ? "Jalrevel" : str(data, "destinationPaymentMethod");
        Account dest = to.accountOf(destMethod);
        if (dest == null || !dest.holdsBalance()) dest = to.accountOf("Jalrevel");
        if (dest.balanceLimit > 0 && dest.balance + amt > dest.balanceLimit) throw fail(422, "Quien recibe superaría su saldo máximo");
        long fee = fee(promotion, a.paymentMethod, amt);
        debit(a, amt + fee);
        dest.balance += amt;
        data.addProperty("transactionPayerPhoneNumber", u.phone);
        data.addProperty("destinationPhoneNumber", to.phone);
        String desc = blank(str(data, "description")) ? "Transferencia" : str(data, "description");
        Purchase out = purchase(u, promotion, amt, fee, a, "DEBIT", desc + " a " + to.fullName(), data);
        Purchase in = purchase(to, promotion, amt, 0, dest, "CREDIT", desc + " de " + u.fullName(), data.deepCopy());
        in.creditDetails = o("finalDestinationBalance", dest.balance, "originAvatarUrl", u.avatar, "destinationPaymentAccountName", dest.name, "originName", u.fullName());
        log("[transfer] " + u.phone + " -> " + to.phone + " " + money(amt));
        return out;
    }

    Reply sendInvitation(Req r) {
        User u = r.auth();
        JsonObject inv = invitations.remove(r.params.get("id"));
        if (inv == null || !u.phone.equals(str(inv, "from"))) throw fail(404, "La invitación no existe");
        String line = "[sms] " + str(inv, "to") + " invitation from " + u.fullName() + " code " + u.referenceCode;
        codesSent.add(line);
        log(line);
        return ok(null);
    }

    JsonObject otpData(Hold h) {
        long ttl = Math.max(0, (h.expiresAt - System.currentTimeMillis()) / 1000);
        JsonObject promotion = catalogueBySlug(h.slug);
        return o("paymentAccountToken", h.accountToken, "code", h.code, "promotion", promotion == null ? "CASHOUT" : str(promotion, "promotionType"), "status", h.status, "authorizedAmount", String.valueOf(h.amount),
                "expiresAt", iso(h.expiresAt), "ttlSeconds", String.valueOf(ttl), "locale", "es_CO", "qrData", h.code,
                "instructionsHtml", "<p>Presenta este código en un punto aliado antes de que venza.</p>",
                "promotionData", o("wireTransferSharingMessage", "Retira " + money(h.amount) + " con el código " + h.code));
    }

    Reply generateOtp(Req r) {
        User u = r.auth();
        JsonObject promotion = blank(r.s("promotionToken")) ? promotionByType("CASHOUT") : promotionByToken(r.s("promotionToken"));
        Account a;
        try {
            a = payingAccount(u, promotion, r.s("paymentAccountToken"));
        } catch (ApiError e) { return new Reply(422, o("status", status(1, e.getMessage()))); }
        JsonObject data = obj(r.body, "promotionData");
        long amt = amount(blank(r.s("amount")) ? str(data, "amount") : r.s("amount"));
        if (amt <= 0) return new Reply(422, o("status", status(1, "El valor no es válido")));
        for (Hold h : holds.values()) if (h.owner.equals(u.phone) && "otp".equals(h.kind) && "ready_to_use".equals(h.status))
            return new Reply(409, o("status", status(1, "Ya tienes un código activo"), "data", otpData(h)));
        long fee = fee(promotion, a.paymentMethod, amt);
        try { debit(a, amt + fee); } catch (ApiError e) { return new Reply(422, o("status", status(1, e.getMessage()))); }
        Hold h = new Hold();
        h.kind = "otp";
        h.slug = str(promotion, "slug");
        h.code = digits(10);
        h.owner = u.phone;
        h.accountToken = a.token;
        h.amount = amt;
        h.fee = fee;
        h.status = "ready_to_use";
        h.expiresAt = System.currentTimeMillis() + setting("otpCodeMinutes") * 60_000L;
        Purchase p = purchase(u, promotion, amt, fee, a, "DEBIT", ("CASHOUT".equals(str(promotion, "promotionType")) ? "Retiro" : str(promotion, "name")) + " con código " + h.code, data.deepCopy());
        p.status = "pending";
        p.transactionStatus = "pending";
        h.purchaseToken = p.promotionPurchaseToken;
        holds.put(h.code, h);
        log("[otp] code " + h.code + " for " + u.phone + " " + money(amt) + " until " + iso(h.expiresAt));
        return bare(o("status", status(0, ""), "data", otpData(h)));
    }

    Reply expireOtp(Req r) {
        User u = r.auth();
        Hold h = holds.get(r.s("otpCode"));
        if (h == null || !"otp".equals(h.kind) || !h.owner.equals(u.phone)) throw fail(404, "El código no existe");
        if (!"ready_to_use".equals(h.status)) throw fail(422, "El código ya no está activo");
        expireHold(h);
        return ok(o("successMessage", "Código cancelado", "title", "Tu código venció", "message", "Devolvimos " + money(h.amount + h.fee) + " a tu saldo",
                "button_label", "Aceptar", "icon_url", ""));
    }

    Hold cashIn(User u, String slug, String accountToken, long amount) {
        Hold h = new Hold();
        h.kind = "cashin";
        h.code = digits(12);
        h.owner = u.phone;
        h.accountToken = accountToken;
        h.amount = amount;
        h.slug = slug;
        h.status = "ready_to_use";
        h.expiresAt = System.currentTimeMillis() + setting("cashInReferenceHours") * 3_600_000L;
        holds.put(h.code, h);
        log("[cashin] reference " + h.code + " for " + u.phone + " until " + iso(h.expiresAt));
        return h;
    }

    Reply userCashInReference(Req r) {
        User u = r.auth();
        JsonObject p = promotionByToken(r.s("pyosSlug"));
        Account a = ownAccount(u, r.s("destinationPaymentAccountToken"));
        if (!a.holdsBalance()) throw fail(422, "Solo puedes recargar cuentas con saldo");
        long amt = r.body.has("amount") ? r.body.get("amount").getAsLong() : 0;
        if (amt < 0) throw fail(422, "El valor no es válido");
        Hold h = cashIn(u, str(p, "slug"), a.token, amt);
        String agreement = str(obj(p, "typeData"), "agreementNumber");
        return ok(o("instructionsHtml", "<p>Paga en cualquier punto aliado con el convenio <b>" + agreement + "</b> y la referencia <b>" + h.code + "</b> antes del " + iso(h.expiresAt) + ".</p>",
                "cashinAgreement", agreement, "cashinReference", h.code, "displayHtml", true));
    }

    Reply enterpriseReference(Req r) {
        User u = r.auth();
        JsonObject p = promotionByToken(r.s("pyosSlug"));
        JsonObject company = null;
        for (JsonElement c : catalogue.getAsJsonArray("companies")) if (str(c.getAsJsonObject(), "slug").equals(r.s("companySlug"))) company = c.getAsJsonObject();
        if (company == null) throw fail(422, "Selecciona una empresa");
        Hold h = cashIn(u, str(p, "slug"), u.accountOf("Jalrevel").token, 0);
        String agreement = str(company, "agreementNumber") == null ? str(obj(p, "typeData"), "agreementNumber") : str(company, "agreementNumber");
        return ok(o("instructionsHtml", "<p>Entrega a " + str(company, "name") + " el convenio <b>" + agreement + "</b> y la referencia <b>" + h.code + "</b>.</p>",
                "companyName", str(company, "name"), "cashinAgreement", agreement, "cashinReference", h.code, "displayHtml", true));
    }
}
