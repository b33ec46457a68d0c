package com.stripe.android.stripe3ds2.views;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

/**
 * The app's own click actions that the build merged under this name (nothing of the payment SDK);
 * the number given with the target and argument picks the action.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public a_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 27: {
                // NextChallengeHintBinder: "continue reading" opens the adventure at the next chapter.
                NextChallengeHintBand band = (NextChallengeHintBand) target;
                Chapter chapter = (Chapter) argument;
                Intent intent = new Intent(view.getContext(), WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", band.adventureId);
                intent.putExtra("ARG_CHAPTER_ID", chapter.id);
                view.getContext().startActivity(intent);
                return;
            }
            case 2: {
                // WineListResultActivity review card (W4): the comment opens to its full length,
                // and a second tap folds it back to four lines.
                android.widget.TextView comment = (android.widget.TextView) argument;
                comment.setMaxLines(comment.getMaxLines() == 4 ? Integer.MAX_VALUE : 4);
                return;
            }
            case 17: {
                // FieldTypeListAdapter (W4): the tapped value goes back to the field's screen.
                app.checkout.list.FieldTypeListAdapter adapter = (app.checkout.list.FieldTypeListAdapter) target;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) argument;
                if (adapter.activity instanceof com.soltator.checkout.activities.FieldTypeListActivity) {
                    int position = adapter.listener.getItemIndex(holder.getAdapterPosition());
                    ((com.soltator.checkout.activities.FieldTypeListActivity) adapter.activity).onEntrySelected(position);
                }
                return;
            }
            case 15: {
                // OrderSummaryBaseActivity: "Place order" with the payment method that is ready to pay.
                ((com.soltator.checkout.activities.OrderSummaryBaseActivity) target).onPaymentMethodSelected((payment.PaymentMethod2) argument);
                return;
            }
            case 7: {
                // SocialPillAdapter: a tapped pill picks its network's friends; tapping the picked
                // one again drops it.
                app.ui.SocialPillAdapter adapter = (app.ui.SocialPillAdapter) target;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position >= 0) {
                    app.ui.SocialPillAdapter.SocialNetwork2 network = app.ui.SocialPillAdapter.SocialNetwork2.values()[position];
                    adapter.listener.setSource(network.equals(adapter.selected) ? null : network);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No click action " + action);
        }
    }
}
