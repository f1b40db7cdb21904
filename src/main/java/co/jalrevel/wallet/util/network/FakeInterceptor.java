/*
 * An OkHttp interceptor that answers every request locally and never calls chain.proceed, so no
 * request reaches later interceptors or the network. intercept asks getResponse for a canned JSON
 * string, then wraps it in a Response whose status code comes from the injected MockService.
 * getResponse builds a lookup name from the last path segment plus a suffix chosen by that same
 * status code, and compares it with the name constants. The MockService is read once in
 * getResponse and once more in intercept for each request.
 */
package co.jalrevel.wallet.util.network;

import co.jalrevel.wallet.common.MockService;

import java.io.IOException;
import java.net.URI;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FakeInterceptor implements Interceptor {
    private static final String TAG = "FakeInterceptor";
    private static final String FILE_EXTENSION = ".json";
    /**
     * The lookup names that getResponse compares against. For example, a path ending in /login
     * with a mocked code of 200 builds "login_success", which matches this constant.
     */
    private static final String LOGIN_SUCCESS = "login_success";
    private static final String LOGIN_FAILURE = "login_failure";
    private static final String SHOW_SUCCESS = "show_success";
    /**
     * Body returned for "login_success". Its embedded status.responseCode is 0 whatever HTTP code
     * the response carries, so callers that check only the JSON status see success.
     */
    private static final String login_success = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"authToken\":\"AUTH_TOKEN_PLACEHOLDER\",\"avatar\":\"https://graph.facebook.com/100000000000000/picture?type=large\",\"fbToken\":\"FB_TOKEN_PLACEHOLDER\",\"firstName\":\" Marta Lucia \",\"lastName\":\"Perez \",\"identificationNumber\":\"123456\",\"phoneNumber\":\"+573000000000\",\"email\":\"user@example.com\",\"accounts\":[{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_1\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_2\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_3\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Perez Gomez\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_4\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta L\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_5\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_6\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_7\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Hhhg\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_8\"},{\"paymentMethod\":\"Tappsi\",\"name\":\"Tappsi\",\"number\":\"12345678\",\"currency\":\"COP\",\"balance\":\"0.0\",\"token\":\"pa-ACCOUNT_TOKEN_9\"}]}}\n";
    private static final String login_failure = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"authToken\":\"AUTH_TOKEN_PLACEHOLDER\",\"avatar\":\"https://graph.facebook.com/100000000000000/picture?type=large\",\"fbToken\":\"FB_TOKEN_PLACEHOLDER\",\"firstName\":\" Marta Lucia \",\"lastName\":\"Perez \",\"identificationNumber\":\"123456\",\"phoneNumber\":\"+573000000000\",\"email\":\"user@example.com\",\"accounts\":[{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_1\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_2\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_3\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Perez Gomez\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_4\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta L\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_5\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_6\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_7\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Hhhg\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_8\"},{\"paymentMethod\":\"Tappsi\",\"name\":\"Tappsi\",\"number\":\"12345678\",\"currency\":\"COP\",\"balance\":\"0.0\",\"token\":\"pa-ACCOUNT_TOKEN_9\"}]}}\n";
    private static final String check_version_true = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"recommendedVersion\":\"1.0.0\",\"forceUpdate\":true}}";
    private static final String check_version_false = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"recommendedVersion\":\"1.0.0\",\"forceUpdate\":false}}\n";
    private static final String show = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"authToken\":\"SHOW_AUTH_TOKEN_PLACEHOLDER\",\"avatar\":\"https://graph.facebook.com/100000000000000/picture?type=large\",\"fbToken\":\"FB_TOKEN_PLACEHOLDER\",\"firstName\":\" Marta Lucia \",\"lastName\":\"Perez \",\"identificationNumber\":\"123456\",\"phoneNumber\":\"+573000000000\",\"email\":\"user@example.com\",\"accounts\":[{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_1\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_2\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_3\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Perez Gomez\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_4\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta L\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_5\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_6\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_7\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Hhhg\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_8\"},{\"paymentMethod\":\"Tappsi\",\"name\":\"Tappsi\",\"number\":\"12345678\",\"currency\":\"COP\",\"balance\":\"0.0\",\"token\":\"pa-ACCOUNT_TOKEN_9\"}]}}\n";
    /**
     * Body returned for "show_success". It is also the fallback for any lookup name that matches
     * none of the checks in getResponse.
     */
    private static final String show_success = "{\"status\":{\"responseCode\":0,\"responseMessage\":\"\"},\"data\":{\"authToken\":\"AUTH_TOKEN_PLACEHOLDER\",\"avatar\":\"https://graph.facebook.com/100000000000000/picture?type=large\",\"fbToken\":\"FB_TOKEN_PLACEHOLDER\",\"firstName\":\" Marta Lucia \",\"lastName\":\"Perez \",\"identificationNumber\":\"123456\",\"phoneNumber\":\"+573000000000\",\"email\":\"user@example.com\",\"accounts\":[{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_1\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_2\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_3\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Perez Gomez\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_4\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta L\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_5\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Lucia\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_6\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Marta\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_7\"},{\"paymentMethod\":\"CreditCard\",\"name\":\"Hhhg\",\"number\":\"424242********4242 VISA\",\"currency\":\"COP\",\"balance\":\"-1.0\",\"token\":\"pa-ACCOUNT_TOKEN_8\"},{\"paymentMethod\":\"Tappsi\",\"name\":\"Tappsi\",\"number\":\"12345678\",\"currency\":\"COP\",\"balance\":\"0.0\",\"token\":\"pa-ACCOUNT_TOKEN_9\"}]}}\n";

    /**
     * Supplies the HTTP status code. getResponse reads it to pick the success or failure suffix,
     * and intercept reads it again to set the response code.
     */
    private final MockService mockService;

    /**
     * Stores the service without a null check, so a null service makes the first intercept call
     * throw a NullPointerException.
     */
    public FakeInterceptor(MockService mockService) {
        this.mockService = mockService;
    }

    /**
     * Builds a synthetic response for the outgoing request. It throws IOException only because the
     * Interceptor contract declares it.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the path of this URI is used, in getResponse. Query parameters and the host have no
        // effect on which body is chosen.
        URI uri = chain.request().url().uri();
        Request request = chain.request();
        // The body is chosen before the builder runs because the same string is used twice: as the
        // status message and as the body bytes.
        final String stringResponse = getResponse(uri);
        // The code comes from mockService, so a 404 there yields a 404 response with whichever
        // canned body getResponse picked. The message is the full JSON text rather than a short
        // reason phrase. getBytes() uses the platform default charset.
        Response response = new Response.Builder()
                .code(mockService.getCodeResponse())
                .message(stringResponse)
                .request(request)
                .protocol(Protocol.HTTP_1_0)
                .body(ResponseBody.create(MediaType.parse("application/json"), stringResponse.getBytes()))
                .addHeader("content-type", "application/json")
                .build();
        // Returning here without proceeding makes this interceptor the end of the chain for every
        // call it sees.
        return response;
    }

    // Picks a canned body from the last path segment and the mocked status code.
    private String getResponse(URI uri) {
        // String.split drops trailing empty strings. "/api/v1/login" gives ["", "api", "v1",
        // "login"], and "/api/login/" still ends in "login". A bare "/" gives an empty array, so
        // the index on the next line becomes -1 and an ArrayIndexOutOfBoundsException is thrown.
        String[] separatedPath = uri.getPath().split("/");
        // The last segment is the endpoint name; earlier segments such as version prefixes are
        // ignored.
        String endPoint = separatedPath[separatedPath.length - 1];
        // Only exactly 200 counts as success; any other code, such as 201 or 500, takes the
        // "_failure" suffix. For example, "login" with 401 gives "login_failure", and "show" with
        // 500 gives "show_failure".
        String completeFileName = mockService.getCodeResponse() == 200 ? endPoint + "_success" : endPoint + "_failure";

        // The checks run in order and return on the first match. Names are compared
        // case-sensitively, so "Login" builds "Login_success" and falls through to the default.
        if (completeFileName.equals(LOGIN_SUCCESS)) {
            return login_success;
        }
        // Reached only when the mocked code is not 200 and the endpoint is "login".
        if (completeFileName.equals(LOGIN_FAILURE)) {
            return login_failure;
        }
        // This branch returns the same string as the default below, so removing it would not
        // change the result.
        if (completeFileName.equals(SHOW_SUCCESS)) {
            return show_success;
        }
        // Any name with no match lands here, including unknown endpoints and failure names other
        // than "login_failure". For example, "show_failure" still returns the success body while
        // the response carries the non-200 code.
        return show_success;
    }
}
