/*
 * Supplies the rows of the operator spinner, one row per label, each inflated from a single row
 * layout that shows only the label text.
 */
package net.dalsano.ent.cinematic.features.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dalsano.ent.cinematic.R;

public class CustomSpinnerAdapter extends BaseAdapter {


    public List<Integer> iconIds;
    public List<String> labels;
    public LayoutInflater inflater;

    /**
     * The lists are stored as given, not copied, and labels alone decides how many rows there are.
     */
    public CustomSpinnerAdapter(Context ctx, List<Integer> iconIds, List<String> labels) {
        this.iconIds = iconIds;
        this.labels = labels;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return labels.size(); // total number of elements in the list
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Inflates a fresh row on every call instead of reusing view, then fills its textView with
        // the label at position i, which getCount keeps within labels.
        view = inflater.inflate(R.layout.custom_spinner_items, null);
        TextView names = view.findViewById(R.id.textView);
        names.setText(labels.get(i)); // set the label
        return view;
    }
}
