/*
 * Row holder that records its adapter position on each bind and then calls clear, so every bind
 * starts from a reset row.
 */
package net.dalsano.ent.cinematic.features.upcomming;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        this.position = position;
        clear();
    }

    public abstract void clear();

    public int getCurrentPosition() {
        return position;
    }
}
