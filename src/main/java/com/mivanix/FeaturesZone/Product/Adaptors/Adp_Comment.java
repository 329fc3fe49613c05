/*
 * Shows product comments in a RecyclerView using one of two row layouts, picked by the type passed
 * to the constructor. Type 1 rows carry an avatar, author, localized date, rating and text. For
 * replies, they also show a short quote of the parent comment, found by scanning the same list,
 * and a reply icon that opens DlgSendProductComment. Type 2 rows show only the date, author and
 * text. The date format follows the "calendar" preference, read on each bind. Avatars come either
 * from Gravatar, using an MD5 hash of the email, or from a coloured letter drawable.
 */
package com.mivanix.FeaturesZone.Product.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.TextDrawer.TextDrawable;
import com.mivanix.CustomViewes.TextDrawer.util.ColorGenerator;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ObjComment;
import com.mivanix.FeaturesZone.Product.Views.DlgSendProductComment;
import com.senfsaz.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adp_Comment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ADP_VIEW_TYPE1 = 1;
    public static final int ADP_VIEW_TYPE2 = 2;
    /**
     * Static, so each new adapter replaces the typeface seen by every instance; the type 1 letter
     * drawable uses it.
     */
    private static Typeface FontApp;
    private Context context;
    private MyDirection dir;
    private final ColorGenerator generator = ColorGenerator.MATERIAL;
    private final List<ObjComment> lst;
    private final Pref pref;
    /**
     * Public and read on each create and bind call instead of a per-position view type, so one
     * value governs all rows.
     */
    public int type;

    public Adp_Comment(Context mcontext, List<ObjComment> list_item, int type) {
        lst = list_item;
        context = mcontext;
        pref = new Pref(context);
        FontApp = Pref.GetFontApp(mcontext);
        dir = new MyDirection(mcontext);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ADP_VIEW_TYPE1 and ADP_VIEW_TYPE2 produce a holder here.
        View itemView;
        if (type == ADP_VIEW_TYPE1) {
            itemView = LayoutInflater.
                    from(context).
                    inflate(R.layout.list_comment_type1, parent, false);
            return new ViewHolderProductCommentType1(itemView, context);
        } else if (type == ADP_VIEW_TYPE2) {
            itemView = LayoutInflater.
                    from(context).
                    inflate(R.layout.list_comment_type2, parent, false);
            return new ViewHolderProductCommentType2(itemView, context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (type == ADP_VIEW_TYPE1) {
            onBindViewHolderType1(viewHolder, position);
        } else if (type == ADP_VIEW_TYPE2) {
            onBindViewHolderType2(viewHolder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Builds the Gravatar image address from the hex MD5 digest of the email.
     */
    private static String setGravatar(String email) {
        return "http://www.gravatar.com/avatar/" + md5(email);
    }

    private static String md5(String email) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(email.trim().toLowerCase(Locale.ROOT).getBytes());
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();

            for (byte aByte : bytes) {
                // Masking with 255 turns the signed byte into 0..255: byte -1 becomes 255, which
                // formats as "ff". The loop pads single digits, so 10 gives "0a", and the 16-byte
                // digest always yields 32 characters.
                String hex = Integer.toHexString(aByte & 255);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the empty result leaves the bare avatar address.
            return "";
        }
    }

    /**
     * Shortens a quoted comment to its first six space-separated words plus "...". The early
     * return fires once index 5 is appended, so "a b c d e f g" yields "a b c d e f ...", and
     * exactly six words also get the ellipsis. Five words come back whole with a trailing space.
     */
    private String getWords(String content) {
        String[] words = content.split(" ");
        String result = "";
        int number = 5;
        for (int i = 0; i < words.length; i++) {
            result += words[i] + " ";
            if (i == number)
                return result + "...";
        }
        return result;
    }

    /**
     * Opens the comment dialog for the same post, passing empty strings for the middle two
     * arguments and this comment's id as the last one.
     */
    private void NewRepalyComment(int position) {
        ObjComment obj = lst.get(position);
        DlgSendProductComment dlg = new DlgSendProductComment(context, obj.getComment_post_id(), "", "", obj.getComment_id());
        dlg.show();
    }

    private void onBindViewHolderType1(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderProductCommentType1 holder = (ViewHolderProductCommentType1) viewHolder;
        String xname = "";
        // The avatar letter is the author's first character, or empty when there is no author
        // name.
        if (lst.get(position).getComment_author().length() > 0) {
            xname = String.valueOf(lst.get(position).getComment_author().charAt(0));
        }
        // A round 100x100 letter drawable with a colour from the material generator; it is built
        // on every bind but shown only when the comment has no email.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .useFont(FontApp)
                .width(100)
                .height(100)
                .endConfig()
                .buildRound(xname, generator.getRandomColor());
        // A non-empty email loads the Gravatar image into the avatar; otherwise the letter
        // drawable is shown.
        if (!lst.get(position).email.equals("")) {
            try {
                String gravatarUrl = setGravatar(lst.get(position).email);
                Glide.with(context)
                        .load(gravatarUrl)
                        .into(holder.iv_letter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.iv_letter.setImageDrawable(drawable);
        }

        if (lst.get(position).getComment_author().length() > 0) {
            holder.author.setText(lst.get(position).getComment_author());
        } else {
            holder.author.setText(context.getResources().getString(R.string.unknown));
        }

        String xtype = "";
        // The stored calendar value is taken only when non-empty. The short solar date is used
        // only when that value equals "solar"; any other value, including empty, uses the
        // Gregorian format, which adds a trailing space.
        if (!pref.GetValue("calendar", "solar").equals("")) {
            xtype = pref.GetValue("calendar", "solar");
        }
        if (xtype.equals("solar")) {
            holder.date.setText(String.format("%s", ObjOrder_2Remove.getShortDate(lst.get(position).getComment_date())));
        } else {
            holder.date.setText(String.format("%s ", ObjOrder_2Remove.getDate_Gregorain(lst.get(position).getComment_date())));
        }
        holder.content.setText(lst.get(position).getComment_content());
        holder.ratingBar.setRating(lst.get(position).getRate());

        // A parent id of 0 marks a top-level comment and hides the quote block; otherwise the
        // parent is searched for in the currently loaded list.
        if (lst.get(position).getComment_parent() == 0) {
            holder.replayContent_layout.setVisibility(View.GONE);
            holder.content.setText(lst.get(position).getComment_content());
        } else {
            holder.replayContent_layout.setVisibility(View.VISIBLE);
            int parent = lst.get(position).getComment_parent();
            List<ObjComment> repalyComment = new ArrayList<>();
            // This is a linear scan on each bind; if several comments share the parent id, only
            // the first match is quoted.
            for (ObjComment comment : lst) {
                if (comment.getComment_id() == parent) {
                    repalyComment.add(comment);
                }
            }
            if (repalyComment.size() > 0) {
                String replayZip = getWords(repalyComment.get(0).getComment_content());
                if (repalyComment.get(0).getComment_author().length() > 0) {
                    // The quote (answer_to label, colon, author name, newline, shortened parent
                    // text) is written into this comment's replay field, so binding modifies the
                    // list item.
                    lst.get(position).replay = String.format("%s : %s\n%s", context.getResources().getString(R.string.answer_to), repalyComment.get(0).getComment_author(), replayZip);
                } else {
                    lst.get(position).replay = String.format("%s : %s\n%s", context.getResources().getString(R.string.answer_to), context.getResources().getString(R.string.unknown), replayZip);
                }

                holder.replayContent.setText(lst.get(position).replay);
            } else {
                // When the parent is not in the loaded list, the removed-message text is shown
                // instead.
                lst.get(position).replay = String.format("%s\n", context.getResources().getString(R.string.msg_removed));
                holder.replayContent.setText(lst.get(position).replay);
            }

        }
        // The position is tagged on the icon so the listener opens the reply dialog for whichever
        // row is bound there at click time.
        holder.replayIcon.setTag(position);
        holder.replayIcon.setOnClickListener(view -> NewRepalyComment((int) view.getTag()));
    }

    private void onBindViewHolderType2(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderProductCommentType2 holder = (ViewHolderProductCommentType2) viewHolder;
        // Uses the same calendar choice as type 1; the date and author name are then joined as
        // "date , name" in one label.
        String xtype = "";
        if (!pref.GetValue("calendar", "solar").equals("")) {
            xtype = pref.GetValue("calendar", "solar");
        }
        String date = "";
        if (xtype.equals("solar")) {
            date = String.format("%s", ObjOrder_2Remove.getShortDate(lst.get(position).getComment_date()));
        } else {
            date = String.format("%s ", ObjOrder_2Remove.getDate_Gregorain(lst.get(position).getComment_date()));
        }
        String name = "";
        if (lst.get(position).getComment_author().length() > 0) {
            name = lst.get(position).getComment_author();
        } else {
            name = context.getResources().getString(R.string.unknown);
        }
        holder.author.setText(String.format("%s , %s", date, name));
        holder.content.setText(lst.get(position).getComment_content());
    }
}
