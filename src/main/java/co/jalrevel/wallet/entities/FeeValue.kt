/*
 * Groups amount, total and fee as BigDecimal with a message, all mutable.
 */
package co.jalrevel.wallet.entities

import java.math.BigDecimal

data class FeeValue(var amount: BigDecimal,
                    var total: BigDecimal,
                    var fee: BigDecimal,
                    var message: String)
