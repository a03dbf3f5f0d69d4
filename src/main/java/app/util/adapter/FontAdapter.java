/*
 * Lists font file names from the assets Font folder as rows, each showing the app's name in that
 * font. A tap on a row's label goes to FontItemClickListener. That listener reads the list and the
 * callback through the static accessors, reports the font, stores it as selectedFont and redraws
 * every row, so the pink border moves to the tapped row.
 */
package app.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.changebackground688.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public ArrayList<String> fonts;
    /**
     * Compared by equals against each name in onBindViewHolder to choose the pink2 border.
     */
    public String selectedFont;

    public FontSelectListener listener;

    public FontAdapter(Context context, ArrayList<String> fonts, FontSelectListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
        this.selectedFont = "";
    }

    public static ArrayList<String> getFonts(FontAdapter adapter) {
        return adapter.fonts;
    }

    public static FontSelectListener getListener(FontAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static String setSelectedFont(FontAdapter adapter, String selectedFont) {
        adapter.selectedFont = selectedFont;
        return selectedFont;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        String fontName = fonts.get(position);

        if (fontName.equals(selectedFont)) {
            holder.border.setBackgroundColor(context.getResources().getColor(R.color.pink2));
        } else {
            holder.border.setBackgroundColor(Color.WHITE);
        }
        // The typeface is loaded from assets again on every bind, so each name must be a file
        // under the Font folder.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "Font/" + fontName);
        holder.label.setTypeface(type, Typeface.BOLD);
        holder.label.setText(context.getString(me.shaohui.bottomdialog.R.string.app_name));
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout border;
        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            border = itemView.findViewById(R.id.boder_item_font);
            label = itemView.findViewById(R.id.item_tv_font);
            // The click listener is on the label, so a tap on the surrounding border frame does
            // not select the row.
            label.setOnClickListener(new FontItemClickListener(this, FontAdapter.this));
        }
    }

    public interface FontSelectListener {
        void onFontSelected(String fontName);
    }
}
