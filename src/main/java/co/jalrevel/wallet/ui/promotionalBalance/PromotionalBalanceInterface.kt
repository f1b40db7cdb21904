/*
 * Declares no members; PromotionalBalanceFragment implements it.
 */
package co.jalrevel.wallet.ui.promotionalBalance

interface PromotionalBalanceInterface
