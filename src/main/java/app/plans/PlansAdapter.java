/*
 * Binds a list of PurchaseItem plans, held by reference, to rows inflated from adapter_plan, and
 * reports taps to the listener as positions. The adapter only reads each plan's selected flag and
 * never writes it, so marking a new pick and redrawing the rows fall to whoever implements
 * onPlanSelected.
 */
package app.plans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import java.util.ArrayList;

import app.purchase.PurchaseItem;
import kotlin.Unit;

/**
 * Rows of the paywall's plan list (title, description, price); a tapped row is reported by position
 * and shown selected.
 */
public final class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlanViewHolder> {
    public final ArrayList<PurchaseItem> plans;
    public final OnPlanClickListener listener;

    public interface OnPlanClickListener {
        Unit onPlanSelected(int position);
    }

    public PlansAdapter(ArrayList<PurchaseItem> plans, OnPlanClickListener listener) {
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlanViewHolder holder, int position) {
        PurchaseItem plan = this.plans.get(position);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewTitle)).setText(plan.title);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewDescription)).setText(plan.description);
        ((TextView) holder.itemView.findViewById(R.id.mTextViewPrice)).setText(plan.price);
        // Set on every bind, so a recycled row drops the look of the plan it showed before.
        holder.itemView.setSelected(plan.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind, so it stays
                // correct after items move; it is RecyclerView.NO_POSITION (-1) if the row is no
                // longer bound.
                listener.onPlanSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    public static final class PlanViewHolder extends RecyclerView.ViewHolder {
        public PlanViewHolder(View itemView) {
            super(itemView);
        }
    }
}
