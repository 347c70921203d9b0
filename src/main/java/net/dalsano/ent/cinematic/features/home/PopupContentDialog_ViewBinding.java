/*
 * Fills PopupContentDialog's three view fields and clears them again. The one-argument constructor
 * searches the dialog window's decor view, so the content view must already be set. Missing or
 * wrongly typed views throw during lookup. unbind nulls the fields and the target, so a second
 * call throws.
 */
package net.dalsano.ent.cinematic.features.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class PopupContentDialog_ViewBinding implements Unbinder {
    public PopupContentDialog target;

    @UiThread
    public PopupContentDialog_ViewBinding(PopupContentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopupContentDialog_ViewBinding(PopupContentDialog target, View source) {
        this.target = target;

        target.imgVBanner = Utils.findRequiredViewAsType(source, R.id.imgVBanner, "field 'imgVBanner'", ImageView.class);
        target.imgVCancel = Utils.findRequiredView(source, R.id.imgVCancel, "field 'imgVCancel'");
        target.btnWatch = Utils.findRequiredViewAsType(source, R.id.btnWatch, "field 'btnWatch'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopupContentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgVBanner = null;
        target.imgVCancel = null;
        target.btnWatch = null;
    }
}
