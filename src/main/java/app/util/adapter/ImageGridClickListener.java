/*
 * On a tap, stores the row's position as selected, then reports the item name and its prefixed
 * path to the listener. It then redraws every row so both the old and the new selection frames
 * repaint. The position is read at click time because holders are recycled.
 */
package app.util.adapter;

import android.view.View;

public class ImageGridClickListener implements View.OnClickListener {
    public final ImageGridAdapter.ImageGridViewHolder holder;
    public final ImageGridAdapter adapter;

    public ImageGridClickListener(ImageGridAdapter.ImageGridViewHolder holder, ImageGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ImageGridAdapter.setSelectedPosition(this.adapter, this.holder.getAdapterPosition());
        ImageGridAdapter.getListener(this.adapter).onImageClicked(ImageGridAdapter.getItems(this.adapter).get(this.holder.getAdapterPosition()));
        ImageGridAdapter.getListener(this.adapter).onImagePathClicked(ImageGridAdapter.getPathPrefix(this.adapter)+ ImageGridAdapter.getItems(adapter).get(holder.getAdapterPosition()));
        adapter.notifyDataSetChanged();
    }
}
