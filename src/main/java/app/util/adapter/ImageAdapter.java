/*
 * Shows saved pictures by file name, each row a thumbnail and a label, and supports picking
 * several. A long press, handled by ImageLongClickListener, records the first picked name and
 * tells the listener; the long press does not set selectionMode itself. Once selectionMode is on,
 * ImageClickListener adds further names on tap; outside that mode a tap is only reported. Picked
 * rows get a pink2 background, and clearSelection ends the mode.
 */
package app.util.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.app.changebackground688.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public ArrayList<String> images;
    public Context context;
    public ImageSelectionListener listener;
    /**
     * Holds names rather than positions, so a pick stays with its file when the list is replaced.
     */
    public ArrayList<String> selectedImages;
    public boolean selectionMode;

    public ImageAdapter(Context context, ArrayList<String> images, ImageSelectionListener listener, boolean selectionMode) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.selectedImages = new ArrayList<>();
        this.selectionMode=selectionMode;
    }

    public static boolean isSelectionMode(ImageAdapter adapter) {
        return adapter.selectionMode;
    }

    public static ArrayList<String> getSelectedImages(ImageAdapter adapter) {
        return adapter.selectedImages;
    }

    public static ArrayList<String> getImages(ImageAdapter adapter) {
        return adapter.images;
    }

    public static ImageSelectionListener getListener(ImageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * setImages and refreshImages do the same thing: they replace the list reference and redraw
     * all rows.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void refreshImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_images, parent, false);
        return new ImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String filename = images.get(position);
        // Example: name "IMG_1" loads SAVE_DIR + "IMG_1.JPG". The launcher icon shows while
        // loading.
        Glide.with(context).load(AppUtils.SAVE_DIR + images.get(position) + AppUtils.JPG_EXTENSION).placeholder(R.mipmap.ic_launcher).into(holder.getImage());
        holder.getLabel().setText(filename);
        // White is set first because a recycled holder may still carry the pink of a row it showed
        // before.
        holder.getContainer().setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        for (String img : this.selectedImages) {
            if (img.equals(filename)) {
                holder.getContainer().setBackgroundColor(context.getResources().getColor(R.color.pink2));
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written by ImageClickListener during a tap; not read when binding.
         */
        public boolean selected = false;
        public LinearLayout container;
        public ImageView image;
        public TextView label;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.ln_container);
            this.image = itemView.findViewById(R.id.img_item2);
            this.label = itemView.findViewById(R.id.tv_item);
            itemView.setOnClickListener(new ImageClickListener(this, ImageAdapter.this));
            itemView.setOnLongClickListener(new ImageLongClickListener(this, ImageAdapter.this));
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getLabel() {
            return label;
        }

        public LinearLayout getContainer() {
            return container;
        }


    }

    /**
     * Leaves selection mode, forgets all picks and redraws so every row goes back to white.
     */
    public void clearSelection(){
        selectionMode=false;
        selectedImages.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; rows change only on the next notify.
     */
    public void setSelectionMode(boolean b){
        this.selectionMode=b;
    }
    /**
     * onItemSelected fires on the first long press; onItemClicked fires on ordinary taps and on
     * each added pick.
     */
    public interface ImageSelectionListener {
        void onItemSelected(int position);
        void onItemClicked(int position);
    }
}
