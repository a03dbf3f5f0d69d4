/*
 * An empty click handler that the history fragment attaches to its root layout so the layout takes
 * clicks itself.
 */
package app.ui;

import android.view.View;

public class RootClickListener implements View.OnClickListener {
    public final HistoryFragment historyFragment;

    @Override
    public void onClick(View view) {
    }

    public RootClickListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }
}
