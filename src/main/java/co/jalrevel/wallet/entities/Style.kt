package co.jalrevel.wallet.entities

import java.io.Serializable

/**
 * Look of a promotion or category as the server sends it. Colors are "#RRGGBB" text; every
 * field may be missing.
 */
class Style(
    var title: String? = null,
    var color: String? = null,
    var endGradientColor: String? = null,
    var mainImage: String? = null,
    var iconUrl: String? = null,
    var bannerImageUrl: String? = null
) : Serializable
