/*
 * Starts a multi-pick on a long press. Only when selection mode is off and nothing is picked does
 * it tell the listener, record the row's name and redraw. It always returns true, consuming the
 * press so no ordinary click follows.
 */
package app.util.adapter;

import android.view.View;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final ImageAdapter.ImageViewHolder holder;
    public final ImageAdapter adapter;

    public ImageLongClickListener(ImageAdapter.ImageViewHolder holder, ImageAdapter imageAdapter) {
        this.holder = holder;
        this.adapter=imageAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if(!adapter.selectionMode && adapter.selectedImages.size()==0) {
            adapter.listener.onItemSelected(holder.getAdapterPosition());
            adapter.selectedImages.add(adapter.images.get(holder.getAdapterPosition()));
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
