/*
 * Lists five account kinds as fixed enum constants.
 */
package co.jalrevel.wallet.entities

enum class TypeAccount {
    Finandina,
    Fic,
    Credit,
    Coopcentral,
    Bcs
}
