/*
 * Caches the views of one transaction row, looked up once from the item layout, so the adapter can
 * fill them on every bind. promotionPurchase is set again on each bind, and the row's click
 * listener reads it from there.
 */
package co.jalrevel.wallet.ui.menu.promotionPurchaseHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.entities.PromotionPurchase;

public class TransactionViewHolder extends RecyclerView.ViewHolder {

    public final View view;
    public final TextView title;
    public final TextView desc;
    public final TextView amount;
    public final TextView date;
    public final ImageView icon;
    public final TextView status;
    public final TextView sectionTitle;

    /**
     * Starts as an empty object so it is never null before the first bind.
     */
    public PromotionPurchase promotionPurchase = new PromotionPurchase();

    public TransactionViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        sectionTitle = (TextView) view.findViewById(R.id.section_title);
        title = (TextView) view.findViewById(R.id.tv_transaction_title);
        desc = (TextView) view.findViewById(R.id.tv_transaction_desc);
        amount = (TextView) view.findViewById(R.id.tv_transaction_amount);
        date = (TextView) view.findViewById(R.id.tv_transaction_date);
        icon = (ImageView) view.findViewById(R.id.iv_transaction_icon);
        status = (TextView) view.findViewById(R.id.transaction_state);
    }

    @Override
    public String toString() {
        // Adds the row's title text to the default description.
        return super.toString() + " '" + title.getText();
    }
}
