/*
 * Handles a tap on an ImageAdapter row. Outside selection mode it only reports the position. In
 * selection mode it adds the row's name only if it is not already picked, then reports and
 * redraws; a tap on a row that is already picked does nothing.
 */
package app.util.adapter;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter.ImageViewHolder holder;
    public final ImageAdapter adapter;

    public ImageClickListener(ImageAdapter.ImageViewHolder holder, ImageAdapter imageAdapter) {
        this.holder = holder;
        this.adapter = imageAdapter;
    }

    @Override
    public void onClick(View view) {
        if(adapter.selectionMode){
            // With no picks yet the loop does not run, and holder.selected keeps its earlier
            // value.
            for(String filename: adapter.selectedImages){
                if(filename.equals(adapter.images.get(holder.getAdapterPosition()))) {
                    holder.selected = true;
                    break;
                } else holder.selected=false;
            }
            if(!holder.selected) {
                adapter.selectedImages.add(adapter.images.get(holder.getAdapterPosition()));
                adapter.listener.onItemClicked(holder.getAdapterPosition());
                adapter.notifyDataSetChanged();
            }
        }else adapter.listener.onItemClicked(holder.getAdapterPosition());
    }
}
