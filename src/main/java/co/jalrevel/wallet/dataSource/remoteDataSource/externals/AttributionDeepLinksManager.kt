/*
 * Returns a Branch short link for the referral bonus through a callback. A cached link in
 * UserStorage is reused when its path starts with the requested prefix; otherwise a new link is
 * generated and cached. The link's alias is built from the prefix, the user's first name and the
 * last four characters of the user's token. If Branch reports an error, one retry is made with a
 * two-character random suffix, and a second failure returns an empty URL plus the error.
 */
package co.jalrevel.wallet.dataSource.remoteDataSource.externals

import android.content.Context
import android.net.Uri
import co.jalrevel.wallet.util.system.UserStorage
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

class AttributionDeepLinksManager {
    fun getBonificationDeepLink(context: Context, tittle: String = "", subtitle: String = "",
                                linkPrefix: String,
                                callback: (String, BranchError?) -> Unit) {

        if (UserStorage.getReferralBonificationDeepLink() != "") {
            val deepLink = Uri.parse(UserStorage.getReferralBonificationDeepLink()).path
            // A cached path looks like "/prefix-first-abcd". Splitting on the separator and
            // dropping the leading slash leaves "prefix", so only the first segment decides
            // whether the link is reused.
            if (deepLink?.split(DEFAULT_SEPARATOR)?.firstOrNull()?.removeRange(0, 1) == linkPrefix) {
                callback(UserStorage.getReferralBonificationDeepLink(), null)
                return

            }
        }

        val buo = BranchUniversalObject()
            .setTitle(tittle)
            .setContentDescription(subtitle)
            .setContentImageUrl(DEFAULT_IMG_URL)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

        // The retry appends takeLast(2) of a random double's text to the alias. Both success
        // branches cache the URL before calling back, so the next call can reuse it.
        buo.generateShortUrl(context, buildDeepLinkStructure(linkPrefix, "")) {url, error ->
            if(error == null) {
                UserStorage.setReferralBonificationDeepLink(url)
                callback(url, null)
            } else {
                // Retry with a short random suffix so the alias differs
                buo.generateShortUrl(context,
                    buildDeepLinkStructure(
                        linkPrefix,
                        Math.random().toString().takeLast(2)
                    )
                ) {url, error ->
                    if (error == null) {
                        UserStorage.setReferralBonificationDeepLink(url)
                        callback(url, null)
                    }
                    else
                        callback("", error) }
            }
        }
    }

    /**
     * With prefix "ref", first name F and a token ending "wxyz", the alias is "ref-F-wxyz" and the
     * channel is "rl_ref-F-wxyz". The same alias string also feeds the channel.
     */
    private fun buildDeepLinkStructure(urlPrefix: String, urlSufix: String): LinkProperties {
        val deepLink = urlPrefix+ DEFAULT_SEPARATOR +UserStorage.getUserData().firstName+ DEFAULT_SEPARATOR +UserStorage.getUserData().token.takeLast(4)+ urlSufix
        return LinkProperties()
            .setChannel(DEFAULT_CHANNEL_PREFIX+deepLink)
            .setFeature(DEFAULT_FEATURE)
            .setCampaign(DEFAULT_CAMPAIGN)
            .setAlias(deepLink)
            .addControlParameter(DESKTOP_URL_BRANCH_KEY,
                DEFAULT_DESKTOP_URL
            )
    }
}
