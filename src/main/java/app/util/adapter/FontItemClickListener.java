package app.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This class does the on click of an item
 * */
public class FontItemClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;
    public final FontAdapter adapter;

    public FontItemClickListener(FontAdapter.FontViewHolder holder, FontAdapter fontAdapter) {
        this.holder = holder;
        this.adapter= fontAdapter;
    }

    /**
     * Clicks report the font and store it as selected in the adapter.
     */
    @Override
    public void onClick(View view) {
        // The position is -1 while a layout update is pending; such a tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        //Report the clicked font and mark it as the selected one
        FontAdapter.getListener(adapter).onFontSelected(FontAdapter.getFonts(adapter).get(holder.getAdapterPosition()));
        // Position is read at click time because holders are recycled.
        FontAdapter.setSelectedFont(adapter, FontAdapter.getFonts(adapter).get(holder.getAdapterPosition()));
        // Rebinds every row so the old highlight clears and the new one appears.
        adapter.notifyDataSetChanged();
    }
}
