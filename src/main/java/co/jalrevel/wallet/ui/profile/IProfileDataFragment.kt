/*
 * Callbacks through which a ProfileDataFragment moves on and asks for a previously given birth
 * date.
 */
package co.jalrevel.wallet.ui.profile

interface IProfileDataFragment {
    fun onNext(fragment: ProfileDataFragment)
    fun previousBirthDate(fragment: ProfileDataFragment): String?
}
