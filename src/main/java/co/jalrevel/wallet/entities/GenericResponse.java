package co.jalrevel.wallet.entities;

/**
 * This class is used to parse the response of APIs who just send the status of their requests
 */
public class GenericResponse {
    public WalletStatusResponse status;

    /**
     * Wraps an already-parsed status so a response can be built without going through parsing.
     */
    public static GenericResponse create(WalletStatusResponse status){
        GenericResponse response = new GenericResponse();
        response.status = status;
        return response;
    }
}
