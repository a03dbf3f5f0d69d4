/*
 * Shows a grid of images, each located at pathPrefix plus the item name and loaded with Glide, and
 * remembers one selected position. ImageGridClickListener updates that position through the static
 * setter, reports both the bare name and the full path, and redraws all rows. When
 * highlightSelected is on, the selected cell's frame turns #fc6d79 and the others turn white.
 */
package app.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.changebackground688.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageGridViewHolder> {
    /**
     * Starts at 0, so with highlighting on, the first item is marked before any tap.
     */
    public int selectedPosition;
    public Context context;
    public int layoutResId;
    public ArrayList<String> items;
    public ImageGridListener listener;
    public boolean fullSize;
    public String pathPrefix;
    public boolean highlightSelected;


    public ImageGridAdapter(Context context, int layoutResId, ArrayList<String> items, ImageGridListener listener, boolean fullSize, String pathPrefix, boolean highlightSelected) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.listener = listener;
        this.selectedPosition = 0;
        this.fullSize = fullSize;
        this.pathPrefix = pathPrefix;
        this.highlightSelected = highlightSelected;
    }

    public static int setSelectedPosition(ImageGridAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static ImageGridListener getListener(ImageGridAdapter adapter) {
        return adapter.listener;
    }

    public static String getPathPrefix(ImageGridAdapter adapter) {
        return adapter.pathPrefix;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static ArrayList<String> getItems(ImageGridAdapter adapter) {
        return adapter.items;
    }

    @NonNull
    @Override
    public ImageGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain image_item and frame_main_item, which the holder looks up.
        View itemView = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
        return new ImageGridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageGridViewHolder holder, int position) {
        // With highlighting off, the frame background is left as the layout sets it.
        if (this.highlightSelected) {
            if (selectedPosition == position) {
                holder.frame.setBackgroundColor(Color.parseColor("#fc6d79"));
            } else {
                holder.frame.setBackgroundColor(Color.WHITE);
            }
        }

        if (this.fullSize) {
            Glide.with(this.context).load(this.pathPrefix + items.get(position)).centerCrop().into(holder.image);
        }else {
            // Thumbnails are decoded at 80 by 100 pixels to limit memory; full-size mode
            // center-crops to the view instead.
            Glide.with(this.context).load(this.pathPrefix + items.get(position)).override(80,100).into(holder.image);
        }

    }

    public class ImageGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public FrameLayout frame;

        public ImageGridViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item);
            frame = itemView.findViewById(R.id.frame_main_item);
            itemView.setOnClickListener(new ImageGridClickListener(this, ImageGridAdapter.this));
        }
    }

    /**
     * Sets the layout for holders created from now on and redraws.
     */
    public void setLayoutResId(int resId) {
        this.layoutResId = resId;
        notifyDataSetChanged();
    }

    /**
     * onImageClicked gets the bare item name and onImagePathClicked the same item with pathPrefix
     * in front; both fire on each tap.
     */
    public interface ImageGridListener {
        void onImageClicked(String filename);

        void onImagePathClicked(String imagePath);
    }
}
