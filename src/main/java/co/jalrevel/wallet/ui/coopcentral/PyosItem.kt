/*
 * Describes one tappable row: onClick receives the item itself, and iconUrl wins over icon when
 * set.
 */
package co.jalrevel.wallet.ui.coopcentral

import android.graphics.drawable.Drawable

data class PyosItem(val name: String? = null,
                        val icon: Drawable? = null,
                        val iconUrl: String? = null,
                        val onClick: (PyosItem) -> Unit)
