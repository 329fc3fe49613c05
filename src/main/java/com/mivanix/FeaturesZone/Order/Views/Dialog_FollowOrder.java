/*
 * Asks for an order tracking key and opens the order details for it through ActionManager. The
 * constructor prepares a context from MyDirection, plus the preferences and the app font. onCreate
 * styles the key label with the icon font, the field with the app font, and the SubmitButton with
 * colors from preferences. Pressing the button with an empty field shows a toast and calls reset
 * on the button. Otherwise it passes the text to goOrderDetailWithToken and dismisses the dialog.
 */
package com.mivanix.FeaturesZone.Order.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.senfsaz.R;

public class Dialog_FollowOrder extends Dialog {

    private final Typeface TF;
    private final Context context;
    private EditText edt;
    private SubmitButton btn;
    private final Pref pref;

    public Dialog_FollowOrder(Context ctx) {
        super(ctx);

        // The context returned by Init, not ctx, is used afterwards for the icon font, the strings
        // and ActionManager.
        context = new MyDirection(ctx).Init();
        pref = new Pref(ctx);
        TF = Pref.GetFontApp(ctx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_track_order);

        edt = findViewById(R.id.dlg_track_order_edt_token);
        btn = findViewById(R.id.dlg_track_order_submit);
        TextView txt = findViewById(R.id.dlg_track_order_txt_token);

        {
            Typeface icon = Pref.GetFontAwesome(context);
            txt.setTypeface(icon);
        }
        {

            edt.setTypeface(TF);

        }
        {
            // Stored colors are hex digits without a leading #, so one is added before parsing;
            // the default ffffff becomes #ffffff. The same preference key feeds both the active
            // and the background colors.
            int color_text = Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_TEXT", "ffffff"));
            int color_active = Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a"));
            int color_background = Color.parseColor("#" + pref.GetValue("COLOR_FORGETBUTTON_BG", "1aac1a"));
            int process_color = Color.parseColor("#ffff00");
            Paint.Style style = Paint.Style.FILL;
            btn.setFontColors(TF, color_text, color_active, color_background, process_color, style);
        }
        btn.setOnClickListener(v -> {
            // Only an exactly empty string is rejected, so a key made of spaces is passed on
            // unchanged.
            if (edt.getText().toString().equals("")) {
                ToastAlert.makeText(context, context.getString(R.string.enter_order_key), ToastAlert.LENGTH_SHORT).show();
                // reset is called only on the rejected path; the accepted path dismisses the
                // dialog instead.
                btn.reset();
                return;
            }
            new ActionManager(context).goOrderDetailWithToken(edt.getText().toString());
            dismiss();
        });

        setCanceledOnTouchOutside(false);

    }

}
