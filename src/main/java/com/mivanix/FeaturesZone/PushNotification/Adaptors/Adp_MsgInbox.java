/*
 * Shows inbox messages in a RecyclerView list. Each row has a title, a date written in the current
 * calendar, and a background that marks whether the message has been seen. A tap opens what the
 * message type points to (a post category, link, product, post, HTML body or product category) and
 * marks an unseen message as seen in the database. A long press slides in a small menu whose share
 * and delete buttons act on that row. The model's is_click flag records whether the menu is open
 * and is read on every bind and tap, so a tap while the menu is open only closes it.
 */
package com.mivanix.FeaturesZone.PushNotification.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appolica.flubber.Flubber;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.senfsaz.R;

import java.util.List;

public class Adp_MsgInbox extends RecyclerView.Adapter<Adp_MsgInbox.ViewHolder> implements View.OnLongClickListener {

    private final Typeface TF;
    private final MyDirection dir;
    private final Pref pref;
    public boolean show_menu = false;
    /**
     * Backing list taken from the caller without copying, so a delete below also shrinks the
     * caller's list.
     */
    private final List<ObjMessage> mValues;
    private final Context context;

    /**
     * Accepts a raw List and stores it unchecked as List<ObjMessage>. The font, direction helper
     * and Pref are built once here, and every ViewHolder created by this adapter reuses them.
     */
    public Adp_MsgInbox(List items, Context context) {
        mValues = items;
        this.context = context;
        TF = Pref.GetFontApp(context);
        dir = new MyDirection(context);
        this.pref = new Pref(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_inbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        if (holder.mItem instanceof ObjMessage) {
            final ObjMessage model = (ObjMessage) holder.mItem;
            holder.title.setText(model.getTitle());
            LangSetting curlang = new LangSetting(context);
            // SOLAR and LUNAR both show the model's ready-made long date; only GREGORIAN formats
            // the raw receive time. A calendar type not listed here leaves the date text as the
            // recycled row last had it.
            switch (curlang.getCurrentLang().getCalendarType()) {
                case GREGORIAN:
                    holder.date.setText(String.format("%s",ObjOrder_2Remove.getGregorainDate_AD(model.getReceive_time())));
                    break;
                case SOLAR:
                    holder.date.setText(String.format("%s",model.getLongDate()));
                    break;
                case LUNAR:
                    holder.date.setText(String.format("%s",model.getLongDate()));
                    break;
            }
            // A seen value of 1 paints the row white; any other value removes the row background.
            if (model.getSeen() == 1) {
                holder.raw.setBackgroundColor(Color.WHITE);
            } else {
                holder.raw.setBackground(null);
            }
            // Restores the menu state from the model on every bind, so a recycled row shows the
            // menu only for the message whose menu is open.
            holder.date.setVisibility(model.isIs_click() ? View.GONE : View.VISIBLE);
            holder.menu.setVisibility(model.isIs_click() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(view -> {

                // While the menu is open, a tap only closes it and clears is_click; no navigation
                // happens until the next tap.
                if (model.isIs_click()) {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.menu.setVisibility(View.GONE);
                    model.setIs_click(false);
                } else if (model.isIs_click() != true) {
                    // Marking happens before the type switch, so the row turns white and the
                    // stored record is updated for every type, including types the switch ignores.
                    if (model.getSeen() == 0) {
                        model.setSeen(1);
                        save_to_db(model);
                        holder.raw.setBackgroundColor(Color.WHITE);
                    }
                    switch (model.getType()) {
                        default:
                            break;
                        case "POST_CAT":
                            Intent i = new Intent(context, ActPostsList.class);
                            // An empty meta_data means category 0. Otherwise it must be an integer
                            // string or parseInt throws NumberFormatException: "12" is passed on
                            // as "12", while " 12" fails.
                            if (!model.getMeta_data().equals("")) {
                                i.putExtra("cat_id", "" + Integer.parseInt(model.getMeta_data()));
                            } else {
                                i.putExtra("cat_id", "0");
                            }
                            i.putExtra("title", model.getTitle());
                            context.startActivity(i);
                            break;
                        case "LINK":
                            ActionManager actionManager = new ActionManager(context);
                            actionManager.goWebViewWithUrl(model.getMeta_data());
                            break;
                        case "PRD":
                            final Intent inttArg = new Intent(context, ActViewProduct.class);
                            // REORDER_TO_FRONT brings an existing product screen forward instead
                            // of stacking another. NEW_TASK allows the start from a context that
                            // is not an activity.
                            inttArg.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            inttArg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            inttArg.putExtra("ext_call", 1);
                            inttArg.putExtra("ext_id", model.getMeta_data());
                            context.startActivity(inttArg);
                            break;
                        case "POST":
                            ActionManager actt = new ActionManager(context);
                            // meta_data must also parse as an int here, or parseInt throws.
                            actt.goPostPageWithID(Integer.parseInt(model.getMeta_data()));
                            break;
                        case "HTML":
                            Intent i1 = new Intent(context, ActViewMsg.class);
                            // HTML messages carry their body in content rather than in meta_data.
                            i1.putExtra("content", model.getContent());
                            i1.putExtra("title", model.getTitle());
                            context.startActivity(i1);
                            if (model.getSeen() == 0) {
                                holder.raw.setBackgroundColor(Color.WHITE);
                                model.setSeen(1);
                                save_to_db(model);
                            }
                            break;
                        case "PRD_CAT":
                            ProductFilter filter = new ProductFilter();
                            // For product categories, meta_data is used as a slug, not as a
                            // number.
                            filter.cat_slug = model.getMeta_data();
                            new ActionManager(context).goProductList(filter);
                            break;
                    }
                }
            });
            // Returning true at the end consumes the long press, so the tap listener does not also
            // fire.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //select type
                    if (model.getType().equals("POST_CAT")) {
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT) // Slide left
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)                             // Apply it to the view
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.GONE);
                        model.setIs_click(true);
                    }
                    // PRD_CAT rows offer delete but hide share, since the share switch has nothing
                    // to send for categories.
                    if (model.getType().equals("PRD_CAT")) {
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT) // Slide left
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)                             // Apply it to the view
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.GONE);
                        model.setIs_click(true);
                    } else {
                        // Other types only open the menu; share and delete keep whatever
                        // visibility the layout or an earlier long press on this holder gave them.
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT) // Slide left
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)                             // Apply it to the view
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        model.setIs_click(true);
                    }
                    // The share and delete listeners are attached on each long press, replacing
                    // earlier ones. They therefore act on the model and position captured when
                    // this row was last bound.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.menu.setVisibility(View.GONE);
                            holder.date.setVisibility(View.VISIBLE);
                            model.setIs_click(false);
                            //select type
                            switch (model.getType()) {
                                // Category messages have nothing shareable, so the share button
                                // only closes the menu.
                                case "POST_CAT":
                                    break;
                                case "LINK":
                                    String msg1 = model.getTitle() + "\n" + model.getMeta_data();
                                    String subject1 = "";
                                    share(subject1, msg1);
                                    break;
                                case "PRD":
                                    // PRD and POST both turn meta_data into a site address through
                                    // LinkMaker.getPostSiteUrl. For example, the title "Sale" is
                                    // sent as "Sale", a newline, then that address.
                                    String msg2 = model.getTitle() + "\n" + LinkMaker.getPostSiteUrl(context, model.getMeta_data());
                                    String subject2 = "";
                                    share(subject2, msg2);
                                    break;
                                case "POST":
                                    String msg3 = model.getTitle() + "\n" + LinkMaker.getPostSiteUrl(context, model.getMeta_data());
                                    String subject3 = "";
                                    share(subject3, msg3);
                                    break;
                                case "HTML":
                                    // HTML messages share their raw content after the title, not a
                                    // link.
                                    String msg = model.getTitle() + "\n" + model.getContent();
                                    String subject = "";
                                    share(subject, msg);
                                    break;
                                case "PRD_CAT":
                                    break;
                            }

                        }

                    });
                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.menu.setVisibility(View.GONE);
                            holder.date.setVisibility(View.VISIBLE);
                            model.setIs_click(false);
                            // Removes the list entry first, then the database row by the message
                            // id, so the refresh below redraws from the shortened list.
                            mValues.remove(position);
                            delete_from_db(model.getId());
                            // A full refresh rebinds every visible row, which also gives each row
                            // listeners that carry its new position.
                            notifyDataSetChanged();
                        }
                    });
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Writes the whole message back; here it stores the changed seen flag. Each call opens and
     * closes its own database connection.
     */
    private void save_to_db(ObjMessage msg) {
        DataBase d = new DataBase(context);
        d.open();
        d.getMessage_Dao().Update(msg);
        d.close();
    }

    /**
     * Deletes the stored message by id, opening and closing a connection for this call alone.
     */
    private void delete_from_db(int id) {
        DataBase d = new DataBase(context);
        d.open();
        d.getMessage_Dao().Delete(id);
        d.close();
    }

    /**
     * Every caller in this adapter passes an empty subject. The chooser title comes from
     * R.string.share.
     */
    private void share(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
    }

    /**
     * Consumes a long press on whatever view uses the adapter as its listener, doing nothing else.
     * Rows get their own long-press handler in onBindViewHolder.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Inner, non-static class because it reads the adapter's dir and TF. Text direction, layout
     * direction and font are applied once per inflated row, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title, date;
        final LinearLayout raw, menu;
        /**
         * Holds the bound item as an Object; onBindViewHolder checks that it is an ObjMessage
         * before casting.
         */
        Object mItem;
        final ImageView share, delete;

        ViewHolder(View view) {
            super(view);
            this.mView = view;
            title = view.findViewById(R.id.title);
            title.setTextDirection(dir.GetTextDirection());
            title.setTypeface(TF);

            date = view.findViewById(R.id.date);
            date.setTextDirection(dir.GetTextDirection());
            date.setTypeface(TF);
            raw = view.findViewById(R.id.lin_raw);
            raw.setLayoutDirection(dir.GetLayoutDirection());
            menu = view.findViewById(R.id.show_menu);
            share = view.findViewById(R.id.share);
            delete = view.findViewById(R.id.delete);


        }

    }
}
