/*
 * Holds drawable and string resource ids; Serializable, so it fits in Bundles.
 */
package co.jalrevel.wallet.ui.viewHolders

import java.io.Serializable

class OptionItemModel(val icon: Int, var title: Int) : Serializable
