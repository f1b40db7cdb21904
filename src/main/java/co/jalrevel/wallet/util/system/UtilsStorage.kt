package co.jalrevel.wallet.util.system

import co.jalrevel.wallet.entities.Promotion

object UtilsStorage {

    /**
     * Update a promotion from main promotions list.
     *
     * @param newPromotion the promotion to update.
     */
    fun updatePromotion(newPromotion: Promotion) {
        val promotions: ArrayList<Promotion> = UserStorage.getPromotions()
        // Promotions are matched by token, and only the first match is replaced. A token that is
        // not in the stored list leaves storage unchanged.
        val positions: List<Int> = promotions.indices.filter { promotions[it].token == newPromotion.token }
        if (positions.isEmpty())
            return
        val index = positions.first()
        promotions[index] = newPromotion
        UserStorage.setPromotions(promotions)
    }

}
