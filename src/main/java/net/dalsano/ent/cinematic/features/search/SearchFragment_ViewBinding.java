/*
 * Connects SearchFragment's annotated view fields to the views in the fragment's inflated layout,
 * and routes taps on the clear icon to clickClearButton. The clear icon's view is kept in a field
 * so that unbind can detach its listener before dropping it.
 */
package net.dalsano.ent.cinematic.features.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.dalsano.ent.cinematic.R;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment target;

    public View searchClearView;

    /**
     * The fragment passes its own inflated root as source. Unlike the activity binding, there is
     * no variant that falls back to a window.
     */
    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'editTextSearch'", EditText.class);
        target.imgBtnSearch = Utils.findRequiredViewAsType(source, R.id.img_btn_search, "field 'imgBtnSearch'", ImageView.class);
        target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbarSearch, "field 'toolbarSearch'", Toolbar.class);
        target.rvSearchData = Utils.findRequiredViewAsType(source, R.id.rvSearchData, "field 'rvSearchData'", RecyclerView.class);
        target.rvSearchCategories = Utils.findRequiredViewAsType(source, R.id.rvSearchCategories, "field 'rvSearchCategories'", RecyclerView.class);
        // One lookup serves both the field and the click binding, which is why the error text
        // names the field and the method.
        View view = Utils.findRequiredView(source, R.id.ivSearchClear, "field 'ivSearchClear' and method 'clickClearButton'");
        target.ivSearchClear = Utils.castView(view, R.id.ivSearchClear, "field 'ivSearchClear'", ImageView.class);
        searchClearView = view;
        // Butter Knife's debouncing listener ignores a quick repeat tap, so a fast double tap does
        // not post two clears.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextSearch = null;
        target.imgBtnSearch = null;
        target.toolbarSearch = null;
        target.rvSearchData = null;
        target.rvSearchCategories = null;
        target.ivSearchClear = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // fragment through the anonymous listener.
        searchClearView.setOnClickListener(null);
        searchClearView = null;
    }
}
