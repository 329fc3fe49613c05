/*
 * Shows a dialog with the signed-in customer's name, username, avatar and, when enabled, extra
 * referral lines, plus tappable entries for logout, profile edit and password change. The flow is:
 * onCreate sets the layout, findViews binds and styles the views, setListeners wires the three
 * entries, and fillUserData fills the views from values stored in Pref. The last two steps read
 * fields that findViews assigns, so that order must hold. Colours, fonts and customer data are
 * read from Pref each time the dialog is created.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.UserAccount.Helper.AgentCode;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.senfsaz.R;

public class DlgUserProfile extends Dialog {
    RelativeLayout rlHeader;
    ImageView imgAvatar;
    TextView txtAvatar, txtFullname , txtUsername , txtLogout ;
    TextView txtEdit , txtChangePass , txtInfo ;

    public DlgUserProfile(Context context) {
        super(context);
    }
    private void findViews(){
        rlHeader = findViewById(R.id.dlg_user_menu_rl_header);
        imgAvatar = findViewById(R.id.dlg_user_menu_img_avatar);
        txtAvatar = findViewById(R.id.dlg_user_menu_txt_avatar);
        txtChangePass = findViewById(R.id.dlg_user_menu_txt_change_pass);
        txtEdit = findViewById(R.id.dlg_user_menu_txt_edit);
        txtFullname = findViewById(R.id.dlg_user_menu_txt_name);
        txtInfo = findViewById(R.id.dlg_user_menu_txt_info);
        txtLogout  = findViewById(R.id.dlg_user_menu_txt_logout);
        txtUsername = findViewById(R.id.dlg_user_menu_txt_username);

        Pref pref = new Pref(getContext());
        // Stored colours are read as bare hex digits and given a leading '#' before parsing. A
        // stored string that Color.parseColor cannot read makes it throw IllegalArgumentException,
        // and the dialog fails to build.
        int headerText = Color.parseColor(
                "#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        int headerBg = Color.parseColor(
                "#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        Typeface TF = Pref.GetFontApp(getContext());
        Typeface TFIcon = Pref.GetFontAwesome(getContext());

        rlHeader.setBackgroundColor(headerBg);
        txtFullname.setTextColor(headerText);
        txtUsername.setTextColor(headerText);
        txtChangePass.setTypeface(TFIcon);
        txtEdit.setTypeface(TFIcon);
        txtLogout.setTypeface(TFIcon);
        txtAvatar.setTypeface(TFIcon);
        txtFullname.setTypeface(TF);
        txtUsername.setTypeface(TF);
        txtInfo.setTypeface(TF);

    }
    /**
     * Each entry creates its own ActionManager, starts its action and then dismisses this dialog.
     * Logout takes its context from the tapped view; the other two take it from the dialog.
     */
    private void setListeners(){
        txtLogout.setOnClickListener(view -> {
            ActionManager am = new ActionManager(view.getContext());
            am.showLogoutDialog();
            dismiss();
        });

        txtEdit.setOnClickListener(vv->{
            ActionManager am = new ActionManager(getContext());
            am.goCustomerEditProfile();
            dismiss();
        });

        txtChangePass.setOnClickListener(vv -> {
            ActionManager am = new ActionManager(getContext());
            am.goChangePassword();
            dismiss();
        });
    }
    /**
     * Parses the customer stored under pref_infologin2 and shows the name and username. It then
     * loads the avatar with Glide, choosing the Google or Gravatar source by the
     * pref_is_logingoogle flag, with false passed as its default.
     */
    private void fillUserData(){
        Pref pref = new Pref(getContext());
        ObjCustomer objCustomer = ObjCustomer.GetCustomer(
                pref.GetValue("pref_infologin2", "")
        );

        txtFullname.setText(objCustomer.GetFullName());
        txtUsername.setText(objCustomer.GetUsername());
        Boolean isGoogle = pref.GetValue("pref_is_logingoogle", false);
        if (isGoogle){
            Glide.with(getContext())
                    .load(objCustomer.GetAvatarGoogle(getContext()))
                    .into(imgAvatar);
        }else{
            Glide.with(getContext())
                    .load(objCustomer.GetAvatarGravatar())
                    .into(imgAvatar);
        }

        // Referral lines are requested only when the F-woo-affiliate check passes and
        // pref_islogin2 is true. The request is keyed by the customer id turned into a string, and
        // its answer arrives through the ondo callback given to AgentCode.
        if (FeatureValidation.isValid("F-woo-affiliate")){
            if (pref.GetValue("pref_islogin2", false)) {
                AgentCode agentCode = new AgentCode(getContext(),
                        new AgentCode.ondo() {
                            @Override
                            public void sucs() {
                                // Lines are appended to whatever txtInfo already shows, one per
                                // enabled flag, each as a newline followed by title:value.
                                // Example: existing text "A", score_user_title "Score" and score 7
                                // give "A\nScore:7". If display_marketer_code is also set, a
                                // second line marketer_title:myinviter follows.
                                String previousTxt = txtInfo.getText().toString();
                                AgentCode.ObjInviter objInviter = AgentCode.ObjInviter.GetInviter(
                                        pref.GetValue("pref_jsonsetting", ""));
                                if (FeatureValidation.isValid("F-woo-affiliate")) {
                                    if (objInviter.display_score_in_menu) {
                                        AgentCode.ObjMyScore objMyScore = AgentCode.ObjMyScore.GetMyscore(
                                                pref.GetValue("pref_info_inviter", ""));
                                        String info = previousTxt + "\n" + String.format("%s:%s", objInviter.score_user_title, objMyScore.score);
                                        previousTxt = info;
                                    }
                                    if (objInviter.display_marketer_code) {
                                        {
                                            AgentCode.ObjMyScore objMyScore = AgentCode.ObjMyScore.GetMyscore(
                                                    pref.GetValue("pref_info_inviter", ""));
                                            String info = previousTxt + "\n" + String.format("%s:%s", objInviter.marketer_title, objMyScore.myinviter);
                                            previousTxt = info;
                                        }
                                    }
                                }
                                txtInfo.setText(previousTxt);
                            }

                            @Override
                            public void fail(Exception e) {

                            }

                        });
                agentCode.getMyCode(String.valueOf(objCustomer.GetId()));
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViews, because its findViewById calls look up views
        // in that layout. The transparent window background removes the default dialog backdrop,
        // so only the layout itself is drawn.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_user_menu);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViews();
        setListeners();
        fillUserData();
    }
}
