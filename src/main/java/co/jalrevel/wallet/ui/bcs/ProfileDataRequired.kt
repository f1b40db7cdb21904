/*
 * Builds the ordered list of profile items still to ask for: Sex, then BirthDate, then IssuedDate.
 * An item is added when the stored user data lacks it. For sex and birth date, a value in
 * previouslyRequestedData also suppresses the item, but the issue date checks stored data only.
 * Example: stored sex is set and nothing else is, and the previous request holds dateOfBirth, so
 * the result is [IssuedDate]. An empty list means nothing is needed.
 */
package co.jalrevel.wallet.ui.bcs

import co.jalrevel.wallet.ui.profile.IProfileDataRequest
import co.jalrevel.wallet.ui.profile.ProfileDataFragment
import co.jalrevel.wallet.util.system.UserStorage
import java.util.ArrayList

class ProfileDataRequired {

    /**
     * initial profile data required:
     *         - Sex
     *         - Birth-date
     *         - Document issue date
     */
    fun profileDataToRequestWithoutPreviouslyRequestedData(
        previouslyRequestedData: IProfileDataRequest? = null
    ): ArrayList<ProfileDataFragment.Data.Items> {
        val userData = UserStorage.getUserData()
        val items = ArrayList<ProfileDataFragment.Data.Items>()
        if (userData.sex == null && previouslyRequestedData?.sex == null) {
            items.add(ProfileDataFragment.Data.Items.Sex)
        }
        if (userData.dateOfBirth == null && previouslyRequestedData?.dateOfBirth == null) {
            items.add(ProfileDataFragment.Data.Items.BirthDate)
        }
        if (userData.identificationIssuedAt == null) {
            items.add(ProfileDataFragment.Data.Items.IssuedDate)
        }
        return items
    }
}
