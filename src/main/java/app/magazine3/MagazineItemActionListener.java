/*
 * Forwards a tap on a magazine list item to MagazineActivity.handleItemClick. It adds the
 * coordinator layout taken from the screen's view binding to the position and view it receives. If
 * the binding was never set, Kotlin's uninitialized-property exception is thrown. Otherwise it
 * returns Unit, as the listener's Kotlin-typed signature expects.
 */
package app.magazine3;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrinor.mundoplus.magazine.ui.MagazineActivity;

import databinding.MagazineBinding;

import app.magazine5.MagazineAdapter;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineItemActionListener implements MagazineAdapter.OnMagazineClickListener {
    public final MagazineActivity activity;

    public MagazineItemActionListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit onItemClick(int i, View view) {
        MagazineActivity magazineActivity = this.activity;
        MagazineBinding magazineBinding = magazineActivity.binding;
        if (magazineBinding != null) {
            CoordinatorLayout coordinatorLayout = magazineBinding.mCoordinatorLayout;
            Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "binding.mCoordinatorLayout");
            // The position and view are passed through unchanged; only the layout is added here.
            magazineActivity.handleItemClick(coordinatorLayout, i, view);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
