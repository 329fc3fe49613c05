/*
 * Suggestion model for the floating search view, holding the suggestion text and a history flag.
 * It is Parcelable. writeToParcel writes the flag as an int and then the text, and the Parcel
 * constructor reads them back in that same order, so both must change together.
 */
package com.mivanix.CustomViewes.SearchHelper;

import android.os.Parcel;
import android.text.TextUtils;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.senfsaz.R;

public class SearchItem implements SearchSuggestion {

    public SearchItem() {

    }

    private CharSequence text;
    private boolean mIsHistory = false;

    private SearchItem(Parcel source) {
        // Any nonzero int is read as true, matching the 1 or 0 that writeToParcel writes.
        mIsHistory = source.readInt() != 0;
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
    }

    private SearchItem(CharSequence text, int dRes) {
        this.text = text;
    }

    public SearchItem(CharSequence charSequence) {
        this(charSequence, R.drawable.ic_search);
    }

    public CharSequence get_text() {
        return text;
    }

    public void set_text(CharSequence text) {
        this.text = text;
    }

    public void setIsHistory(boolean isHistory) {
        this.mIsHistory = isHistory;
    }

    public boolean getIsHistory() {
        return this.mIsHistory;
    }

    /**
     * Android finds this static CREATOR to rebuild instances from a Parcel. It delegates to the
     * private Parcel constructor.
     */
    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIsHistory ? 1 : 0);
        TextUtils.writeToParcel(text, dest, flags);
    }

    @Override
    public String getBody() {
        // Returns the stored text cast to String for the search view's suggestion body.
        return (String) text;
    }
}
