/*
 * Constructor-shaped factory that returns a new CryptographyManagerImpl on each call.
 */
@file:JvmName("CryptographyManagerImplKt")

package co.jalrevel.wallet.common.Authentication.Biometrics

fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()
