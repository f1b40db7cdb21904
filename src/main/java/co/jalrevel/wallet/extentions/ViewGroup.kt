package co.jalrevel.wallet.extentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflate layout in ViewGroup subtype.
 * @param layout layout id
 * @return inflated View
 */
fun ViewGroup.inflater(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)
