/*
 * Maps a short-keyed JSON object through Gson: "m" becomes metadata, with the operation under "o",
 * and "d" becomes data, whose fields mostly use one- to three-letter keys. Both nested classes are
 * inner, so each instance keeps a reference to its Payload.
 */
package co.jalrevel.wallet.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Payload : Serializable {
    @SerializedName("m")
    val metadata = Metadata()
    @SerializedName("d")
    val data = Data()

    inner class Metadata : Serializable {
        @SerializedName("o")
        var operation: String? = null

    }

    inner class Data : Serializable {

        var ci: String? = null
        var rn: String? = null
        var act: String? = null
        @SerializedName("s")
        var slug: String? = null
        @SerializedName("u")
        var url: String? = null
        @SerializedName("al")
        var alias: String? = null
        @SerializedName("t")
        var token: String? = null
        @SerializedName("prt")
        var paymentRequestToken: String? = null
        @SerializedName("v")
        var paymentMethodView: String? = null
        /**
         * Here "m" means amount only inside the "d" object; the outer "m" stays metadata.
         */
        @SerializedName("m")
        var amount: String? = null
        @SerializedName("pi")
        var poiId: String? = null
        @SerializedName("a")
        var productId: String? = null
        var d: String? = null
        var pri: String? = null

    }
}
