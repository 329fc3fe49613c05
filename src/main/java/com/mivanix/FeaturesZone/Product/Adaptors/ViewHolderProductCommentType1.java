/*
 * Holds the views of a full comment cell: letter image, author, date, text, rating, and the reply
 * text with its layout and icon. The adapter can show or hide these.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class ViewHolderProductCommentType1 extends RecyclerView.ViewHolder {
    final ImageView iv_letter;
    final TextView author, date, content, replayContent;
    final RatingBar ratingBar;
    final View replayContent_layout, replayIcon;

    ViewHolderProductCommentType1(View view, Context context) {
        super(view);
        iv_letter = view.findViewById(R.id.list_comment_img);
        author = view.findViewById(R.id.list_comment_author);
        date = view.findViewById(R.id.list_comment_date);
        content = view.findViewById(R.id.list_comment_content);
        replayContent = view.findViewById(R.id.list_comment_replay);
        ratingBar = view.findViewById(R.id.list_comment_rating);
        replayContent_layout = view.findViewById(R.id.list_comment_replay_layout);
        replayIcon = view.findViewById(R.id.list_comment_replay_icon);
        // Only author and content get the app font; the date and reply keep the layout font.
        author.setTypeface(Pref.GetFontApp(context));
        content.setTypeface(Pref.GetFontApp(context));
    }
}
