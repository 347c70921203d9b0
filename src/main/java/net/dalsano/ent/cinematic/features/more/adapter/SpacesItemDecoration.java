/*
 * Adds a gap of spacing pixels around each RecyclerView item: left, right and bottom always, top
 * only for adapter position 0, so two stacked rows share one gap instead of two.
 */
package net.dalsano.ent.cinematic.features.more.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Class SpacesItemDecoration.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  /**
   * Instantiates a new spaces item decoration.
   * @param spacing the spacing
   */
  public SpacesItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.left = spacing;
    outRect.right = spacing;
    outRect.bottom = spacing;
    // A view being removed reports NO_POSITION (-1) and so gets no top gap.
    if(parent.getChildAdapterPosition(view) == 0)
    {
      outRect.top = spacing;
    }
  }
}
