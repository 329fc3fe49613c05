/*
 * Holds a short comment cell with just the author and text views, both set to the app font once.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCommentType2 extends RecyclerView.ViewHolder {
    final TextView author, content;

    ViewHolderProductCommentType2(View view, Context context) {
        super(view);
        author = view.findViewById(R.id.list_comment_author);
        content = view.findViewById(R.id.list_comment_content);
        author.setTypeface(Pref.GetFontApp(context));
        content.setTypeface(Pref.GetFontApp(context));
    }
}
