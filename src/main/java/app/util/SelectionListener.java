/*
 * Callback that receives a TextStickerInfo when a selection changes.
 */
package app.util;

import app.util.model.TextStickerInfo;

public interface SelectionListener {
    void onSelectionChanged(TextStickerInfo info);
}
