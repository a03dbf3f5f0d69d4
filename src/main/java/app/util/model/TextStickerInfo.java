/*
 * Holds one text sticker's settings in plain mutable fields and carries them across Android's
 * Parcel. writeToParcel writes text, font and colour in that order and CREATOR reads them back in
 * the same order; a Parcel keeps no field names, so any change to one side must be matched on the
 * other.
 */
package app.util.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text, font file name (under assets Font/) and colour of one text sticker.
 */
public class TextStickerInfo implements Parcelable {
    public String text;
    public String font;
    public int color;

    public TextStickerInfo(String text, String font, int color) {
        this.text = text;
        this.font = font;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(font);
        dest.writeInt(color);
    }

    public static final Creator<TextStickerInfo> CREATOR = new Creator<TextStickerInfo>() {
        @Override
        public TextStickerInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two reads get text and then font,
            // matching the write order; swapping the parameters would swap the values silently.
            return new TextStickerInfo(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public TextStickerInfo[] newArray(int size) {
            return new TextStickerInfo[size];
        }
    };
}
