/*
 * A RecyclerView adapter that shows a list of PromotionPurchase items as transaction rows grouped
 * under month headers. For each row, onBindViewHolder picks the header, the title, description and
 * icon according to ficTxType, a signed amount from the direction and status, and a status label
 * and colour. A click opens PromotionPurchaseActivity with that purchase. obtainTransactionImage
 * and getShowSectionTitle are helpers used during the bind.
 */
package co.jalrevel.wallet.ui.menu.promotionPurchaseHistory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.jalrevel.wallet.R;
import co.jalrevel.wallet.entities.PromotionPurchase;
import co.jalrevel.wallet.ui.promotionPurchase.PromotionPurchaseActivity;
import co.jalrevel.wallet.util.system.Tools;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<PromotionPurchase> transactions;
    /**
     * The direction is compared to these values without regard to case; only these two directions
     * get an amount.
     */
    public final static String DEBIT = "debit";
    public final static String CREDIT = "credit";

    public TransactionsAdapter(List<PromotionPurchase> items) {
        transactions = items;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_item, parent, false);

        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, int position) {
        final PromotionPurchase currentTransaction = transactions.get(position);
        // A header with the month and year is shown above the first row of each month.
        boolean showSectionTitle = getShowSectionTitle(position, currentTransaction);
        if(showSectionTitle){
            holder.sectionTitle.setText(Tools.formatDate(currentTransaction.createdAt, "MMMM yyyy"));
            holder.sectionTitle.setVisibility(View.VISIBLE);
        }else{
            holder.sectionTitle.setVisibility(View.GONE);
        }
        // The click listener reads the purchase from the holder, so it always opens the item bound
        // most recently.
        holder.promotionPurchase = currentTransaction;
        // With no ficTxType the row is a promotion purchase. The title is the promotion name, or
        // empty if there is no promotion, and the description is the short transaction id unless
        // the purchase has its own non-empty description.
        if(currentTransaction.ficTxType==null || currentTransaction.ficTxType.isEmpty()){
            holder.title.setText(currentTransaction.promotion != null ? currentTransaction.promotion.name : "");
            holder.desc.setText(holder.view.getResources().getString(R.string.transaction_id_msg, currentTransaction.shortTxNumber()));
            if(!currentTransaction.description.isEmpty()){
                holder.desc.setText(currentTransaction.description);
            }
        }else{
            holder.title.setText(currentTransaction.ficTxName);
            Picasso.get().load(currentTransaction.ficTxIcon).error(R.drawable.promo_4_xmil).placeholder(R.drawable.promo_4_xmil).fit().into(holder.icon);
            holder.desc.setText("");
        }


        // A debit shows the cost and a credit shows the amount. Only delivered rows get a sign: a
        // delivered credit of 5000 shows "+ " before the formatted 5000, while any other status
        // shows a leading space instead.
        if (currentTransaction.direction.equalsIgnoreCase(DEBIT)) {
            String format = currentTransaction.status.equals("delivered") ? "- %s" : " %s";
            holder.amount.setText(String.format(format, Tools.getFormatedCurrency(currentTransaction.cost)));
        } else if (currentTransaction.direction.equalsIgnoreCase(CREDIT)) {
            String format = currentTransaction.status.equals("delivered") ? "+ %s" : " %s";
            holder.amount.setText(String.format(format, Tools.getFormatedCurrency(currentTransaction.amount)));
        }
        holder.date.setText(Tools.formatDate(currentTransaction.createdAt));

        // Green marks delivered, orange with a review label marks states awaiting manual checks or
        // paid, and red marks voided, failed or reverted; only reverted gets a label. Any other
        // status is blue and shows pending for PSE payments or created otherwise.
        switch (currentTransaction.status) {
            case "delivered":
                holder.status.setText("");
                holder.status.setTextColor(holder.view.getResources().getColor(R.color.green_default_color));
                break;
            case "manual_charge_verification_required":
            case "manual_refund_verification_required":
            case "manual_delivery_validation_required":
            case "paid":
                holder.status.setText(holder.view.getResources().getString(R.string.review));
                holder.status.setTextColor(holder.view.getResources().getColor(R.color.orange_default_color));
                break;
            case "merchant_voided":
            case "failed":
                holder.status.setText("");
                holder.status.setTextColor(holder.view.getResources().getColor(R.color.red_error_color));
                break;
            case "reverted":
                holder.status.setText(holder.view.getResources().getString(R.string.reverted));
                holder.status.setTextColor(holder.view.getResources().getColor(R.color.red_error_color));
                break;

            default:
                if(currentTransaction.paymentAccount.getPaymentMethod().equals("PSE")){
                    holder.status.setText(holder.view.getResources().getString(R.string.payment_pending));
                }else{
                    holder.status.setText(holder.view.getResources().getString(R.string.payment_created));
                }
                holder.status.setTextColor(holder.view.getResources().getColor(R.color.blue_default_color));
                break;
        }

        // Fic transactions already loaded their icon above. Here, if Picasso throws
        // IllegalArgumentException for the chosen path, the placeholder drawable is loaded
        // instead.
        if(currentTransaction.ficTxType==null || currentTransaction.ficTxType.isEmpty()) {
            try {
                Picasso.get().load(obtainTransactionImage(currentTransaction)).error(R.drawable.promotion_place_holder).placeholder(R.drawable.promotion_place_holder).fit().into(holder.icon);
            } catch (IllegalArgumentException e) {
                Picasso.get().load(R.drawable.promotion_place_holder).error(R.drawable.promotion_place_holder).placeholder(R.drawable.promotion_place_holder).fit().into(holder.icon);
            }
        }

        holder.view.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent purchasePromotionActivity = new Intent(context, PromotionPurchaseActivity.class);
            purchasePromotionActivity.putExtra("CURRENT_VOUCHER", holder.promotionPurchase);
            context.startActivity(purchasePromotionActivity);
        });
    }

    /**
     * The first row always gets a header. Any other row gets one only when its month and year
     * differ from the row above, compared as "yyyy MMM" strings.
     */
    private boolean getShowSectionTitle(int position, PromotionPurchase current){
        if(position == 0){
            return true;
        }else{
            PromotionPurchase previous = transactions.get(position - 1);
            String currentDate = Tools.formatDate(current.createdAt, "yyyy MMM");
            String previousDate = Tools.formatDate(previous.createdAt, "yyyy MMM");

            return !currentDate.equals(previousDate);
        }
    }

    /**
     * A debit prefers the purchase image URL, then the promotion image; a credit uses the sender's
     * avatar. Otherwise, or when those are missing, the result is null.
     */
    public String obtainTransactionImage(PromotionPurchase promotionPurchase) {
        if(promotionPurchase.direction.equalsIgnoreCase(DEBIT)) {
            if(promotionPurchase.promotionPurchaseData!=null && promotionPurchase.promotionPurchaseData.getPurchaseImageUrl() != null) {
                return promotionPurchase.promotionPurchaseData.getPurchaseImageUrl();
            } else if (promotionPurchase.promotion!=null && promotionPurchase.promotion.imageUrl != null) {
                return promotionPurchase.promotion.imageUrl;
            }
        }
        if(promotionPurchase.direction.equalsIgnoreCase(CREDIT)) {
            if(promotionPurchase.creditDetails != null && promotionPurchase.creditDetails.originAvatarUrl != null) {
                return promotionPurchase.creditDetails.originAvatarUrl;
            }

        }
        return null;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

}
