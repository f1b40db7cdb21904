/*
 * Holds one top-level constant, which Java sees in class LocationViewModelKt.
 */
@file:JvmName("LocationViewModelKt")

package com.jalrevel.wallet.commonFiles

const val MAX_CITIES = 1
