/*
 * Lets a signed-in customer rate a vendor and post a subject and comment, shown as a dialog
 * fragment. The vendor and a refresh callback arrive only through the three-argument constructor.
 * onCreateView builds the form, and its submit click sends it through FetchData; the JSON reply
 * decides whether the dialog closes and the callback runs. onStart then stretches the window to
 * full width.
 */
package com.mivanix.FeaturesZone.Dokan.Views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DlgSendVendorComment extends DialogFragment {

    /**
     * Run only after the server reports success; it also marks a usable instance, since the
     * no-argument constructor leaves it null.
     */
    private ondo ondo;
    private Context context;
    private ObjVendor obj;
    private EditText edt_content;
    private EditText edt_subject;
    private RatingBar rating;
    private SubmitButton btn_submit;
    private ObjCustomer Objcustomer;

    /**
     * Needed by the framework to re-create the fragment; an instance built this way has no vendor
     * or callback and is closed in onCreate.
     */
    public DlgSendVendorComment() {
    }

    public DlgSendVendorComment(Context context, final ObjVendor obj, ondo onrefresh) {
        this.context = context;
        //Direction
        new MyDirection(context);
        this.obj = obj;
        this.ondo = onrefresh;
    }

    // restored by the framework without its caller's vendor and refresh: closed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ondo == null)
            dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ondo == null)
            return null;
        View view = inflater.inflate(R.layout.frg_send_cnt_vendor, container, false);

        // Requested here, before the fragment's view is placed in the dialog, because a window
        // feature can't be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Pref pref = new Pref(context);
        Objcustomer = ObjCustomer.GetCustomer(pref.GetValue("pref_infologin2", ""));
        Typeface tf = Pref.GetFontApp(getActivity());

        //find view
        ImageView imageView = view.findViewById(R.id.imageView);

        btn_submit = view.findViewById(R.id.button_submit);
        // Stored colours are hex digits without the hash, so ffffff becomes #ffffff; a stored
        // value parseColor can't read throws here. The same background key fills two colour slots.
        btn_submit.setFontColors(tf, Color.parseColor("#" + pref.GetValue("COLOR_ADDCARD_TEXT", "ffffff"))
                , Color.parseColor("#" + pref.GetValue("COLOR_ADDCARD_BG", "1aac1a"))
                , Color.parseColor("#" + pref.GetValue("COLOR_ADDCARD_BG", "1aac1a")), Color.RED, Paint.Style.FILL);

        edt_content = view.findViewById(R.id.editText_content);
        edt_content.setTypeface(tf);

        edt_subject = view.findViewById(R.id.editText_subject);
        edt_subject.setTypeface(tf);

        rating = view.findViewById(R.id.ratingBar);
        try {
            // If starting the Glide load throws, the icon view is hidden instead of left as an
            // empty frame.
            Glide.with(context).load(obj.get_Icon()).into(imageView);
        } catch (Exception ex) {
            imageView.setVisibility(View.GONE);
        }


        btn_submit.setOnClickListener(v -> {
            // Comments under three characters are rejected locally: the button is reset and the
            // generic data error is shown, with no request made.
            if (edt_content.getText().length() >= 3) {
                FetchData fetchData = new FetchData(context);
                fetchData.setCallBack(new FetchData.onComplete() {
                    @Override
                    public void onDone(String result) {
                        try {
                            btn_submit.reset();
                            JSONObject object = new JSONObject(result);
                            // Only a true success flag closes the dialog and refreshes the caller;
                            // the server's msg is shown as a toast either way.
                            if (object.getBoolean("success")) {
                                dismiss();
                                ondo.refresh();
                            }
                            ToastAlert.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastAlert.makeText(context, getResources().getString(R.string.error_in_pursing_data), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        btn_submit.reset();
                        ToastAlert.makeText(context, getResources().getString(R.string.error_on_server), Toast.LENGTH_LONG).show();
                    }
                });

                // The rating goes as float text, so 3.5 stars is sent as "3.5"; the subject may be
                // empty, since only the content length is checked.
                fetchData.excute(LinkMaker.Post_Send_CntVendor(context)
                        , LinkMaker.ValuePair_Send_CntVendor(String.valueOf(Objcustomer.GetId())
                                , String.valueOf(rating.getRating())
                                , edt_subject.getText().toString()
                                , edt_content.getText().toString()
                                , String.valueOf(obj.get_store_id())));
            } else {
                btn_submit.reset();
                ToastAlert.makeText(context, context.getResources().getString(R.string.error_in_pursing_data), Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // safety check
        if (dialog == null) {
            return;
        }

        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window spans
        // the screen width while its height still follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface ondo {
        public void refresh();
    }
}
