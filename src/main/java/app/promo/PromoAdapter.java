/*
 * RecyclerView adapter that shows promo images from a list and gives each row a click listener.
 * The listener is built from this adapter and the row's item.
 */
package app.promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrinor.mundoplus.R;

import app.dialogs.ActionClickListener;
import app.promo2.PromoItem;
import app.ui.binding.ImageLoadingKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PromoAdapter extends RecyclerView.Adapter
{
	/**
	 * The list is kept by reference, so changes made to it elsewhere must be reported to the
	 * adapter before rebinding.
	 */
	public final ArrayList<PromoItem> promos;
	public PromoClickListener clickListener;

	public PromoAdapter(ArrayList<PromoItem> promo_list, PromoClickListener listener)
	{
		Intrinsics.checkNotNullParameter(promo_list, "promo_list");
		promos = promo_list;
		clickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
	{
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		int resource = R.layout.adapter_promo;
		boolean attachToRoot = false;
		// Passing parent with attachToRoot false gives the view its layout params while leaving
		// attachment to RecyclerView.
		View view = inflater.inflate(resource, parent, attachToRoot);
		Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
		PromoViewHolder holder = new PromoViewHolder(view);
		
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		PromoViewHolder holder = (PromoViewHolder) viewHolder;
		
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The position must be within promos or get throws IndexOutOfBoundsException; a null entry
		// fails the check that follows.
		Object item = promos.get(position);
		Intrinsics.checkNotNullExpressionValue(item, "promo_list[position]");
		PromoItem promo = (PromoItem) item;
		
		Intrinsics.checkNotNullParameter(promo, "promo");
		ImageView image = holder.rootView.findViewById(R.id.promoImageView);
		Intrinsics.checkNotNullExpressionValue(image, "promoImageView");
		ImageLoadingKt.loadMagazineImage(image, promo.promoImage, R.drawable.placeholder_promo, false, false, null, 16);
				
		View rootView = holder.rootView;
		// A new listener is set on every bind and replaces the previous one, so a recycled row
		// always responds for its current promo.
		ActionClickListener hi = new ActionClickListener(this, promo);
		rootView.setOnClickListener(hi);
	}
	
	@Override
	public int getItemCount()
	{
		// The count follows the list's current size.
		return promos.size();
	}
	
	public final class PromoViewHolder extends RecyclerView.ViewHolder
	{
		public final View rootView;
		public static final int TYPE = 0;
		
		public PromoViewHolder(View view)
		{
			super(view);
			rootView = view;
		} 
	}
	
	public interface PromoClickListener
	{
		/**
		 * Receives a string and the position for a tapped promo.
		 */
		void onPromoClick(String data, int pos);
	}
}
