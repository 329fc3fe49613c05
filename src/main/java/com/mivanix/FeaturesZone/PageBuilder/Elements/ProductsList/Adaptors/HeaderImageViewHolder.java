/*
 * A RecyclerView holder for a header picture cell that exposes its image and enclosing layout. The
 * second constructor also sizes that layout to the given width and height.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements.ProductsList.Adaptors;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.senfsaz.R;

public class HeaderImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView img;

    public RelativeLayout rl;

    public HeaderImageViewHolder(View view) {
        super(view);
        img = view.findViewById(R.id.cell_header_picture_img);
        rl = view.findViewById(R.id.cell_header_picture_rl);
    }

    public HeaderImageViewHolder(View view, int itemWidth, int itemHeight) {
        super(view);
        img = view.findViewById(R.id.cell_header_picture_img);
        rl = view.findViewById(R.id.cell_header_picture_rl);
        // rl must already have layout params from inflation for these assignments to work.
        rl.getLayoutParams().height = (itemHeight);
        rl.getLayoutParams().width = (itemWidth);
    }
}
