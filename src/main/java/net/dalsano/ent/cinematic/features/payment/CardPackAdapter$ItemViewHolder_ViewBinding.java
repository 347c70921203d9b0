/*
 * Binds the six view fields of a CardPackAdapter.ItemViewHolder to views found by id inside one
 * row's root view, and clears them again on unbind. The constructor fills every field at once, so
 * the holder can use them right after binding, and unbind can run only once per binding.
 */
package net.dalsano.ent.cinematic.features.payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class CardPackAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public CardPackAdapter.ItemViewHolder target;

    @UiThread
    public CardPackAdapter$ItemViewHolder_ViewBinding(CardPackAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, and the
        // quoted text names the field in that error; note that R.id.tvNumberDay goes into
        // tvNumber.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumberDay, "field 'tvNumber'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
        target.tvPrices = Utils.findRequiredViewAsType(source, R.id.tvPrices, "field 'tvPrices'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.llLine = Utils.findRequiredView(source, R.id.llLine, "field 'llLine'");
        target.llUnselected = Utils.findRequiredView(source, R.id.llUnselected, "field 'llUnselected'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CardPackAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a second unbind fails at the
        // check above.
        this.target = null;

        target.tvNumber = null;
        target.tvDays = null;
        target.tvPrices = null;
        target.tvMessage = null;
        target.llLine = null;
        target.llUnselected = null;
    }
}
