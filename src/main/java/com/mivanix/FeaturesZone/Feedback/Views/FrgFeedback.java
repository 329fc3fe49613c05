/*
 * Hosts a feedback screen with two panels: one sends a typed comment and star rating to the
 * server, the other opens an app store page. Static flags read in init decide which panel shows,
 * so they must be set before the view is created; Market_App picks the store. onCreateView builds
 * everything in a fixed order because each step uses fields set by an earlier one. A successful
 * send, or either close button, finishes the host activity.
 */
package com.mivanix.FeaturesZone.Feedback.Views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.AppInfo;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.MainPage.Views.Act_Main;
import com.senfsaz.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FrgFeedback extends Fragment {

    /**
     * Static, so every instance shares them and they keep their values between screens; init
     * clears the other flag when one is set.
     */
    public static boolean dlg_rateInApp = false;
    public static boolean dlg_rateInMarket = false;
    /**
     * Compared in check_market; any value other than its four known ones makes the market actions
     * do nothing.
     */
    public static String Market_App = "";
    private View view;
    private MyDirection mydir;
    private Context context;
    private RelativeLayout rl_main;
    private LinearLayout ln_send_direct;
    private LinearLayout ln_send_markets;

    private TextView txt_idea;
    private TextView txt_idea_market;
    private EditText edt_comment;
    private MaterialRatingBar ratingBar;
    private SubmitButton btn_close_direct;
    private SubmitButton btn_send_direct;
    private Button btn_close_markets;
    private Button btn_send_markets;
    private Typeface TF;

    public FrgFeedback() {
        // Required empty public constructor
    }

    public static FrgFeedback newInstance() {
        return new FrgFeedback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_feedback, container, false);
        // mydir, context and TF must be set before FindView and setSetting, which read them.
        mydir = new MyDirection(getContext());
        context = getContext();
        TF = Pref.GetFontApp(getContext());
        // FindView runs first because init, Listener and setSetting all use the view fields it
        // fills.
        FindView();
        init();
        Listener();
        setSetting();
        return view;
    }

    private void FindView() {
        ln_send_direct = view.findViewById(R.id.ln_send_direct);
        ln_send_direct.setLayoutDirection(mydir.GetLayoutDirection());
        ln_send_markets = view.findViewById(R.id.ln_send_markets);
        ln_send_markets.setLayoutDirection(mydir.GetLayoutDirection());
        rl_main = view.findViewById(R.id.rl_main);
        txt_idea = view.findViewById(R.id.txt_idea);
        txt_idea.setTypeface(TF);
        txt_idea_market = view.findViewById(R.id.txt_idea_market);
        txt_idea_market.setTypeface(TF);
        edt_comment = view.findViewById(R.id.edt_idea);
        edt_comment.setTypeface(TF);
        ratingBar = view.findViewById(R.id.dlg_ratingBar);
        btn_close_direct = view.findViewById(R.id.close);
        btn_send_direct = view.findViewById(R.id.send);
        btn_close_markets = view.findViewById(R.id.close_market);
        btn_close_markets.setTypeface(TF);
        btn_send_markets = view.findViewById(R.id.send_market);
        btn_send_markets.setTypeface(TF);
    }

    private void setSetting() {
        Pref pref = new Pref(context);
        // Colours come from stored hex strings with a hash prepended, falling back to defaults
        // such as f5363e when a key is missing; both panels share the action bar background key.
        ln_send_direct.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ln_send_markets.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_idea.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txt_idea_market.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        btn_close_markets.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        btn_send_markets.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // Both direct-panel buttons get identical colour arguments, so only the handlers set in
        // Listener tell them apart.
        btn_close_direct.setFontColors(TF,
                Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")),
                Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")), Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")), Color.YELLOW, Paint.Style.FILL);
        btn_send_direct.setFontColors(TF,
                Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")),
                Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")), Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")), Color.YELLOW, Paint.Style.FILL);
    }

    private void init() {
        // The direct flag wins when both are true. When neither is set, no branch runs and each
        // panel keeps the visibility from its layout file.
        if (dlg_rateInApp) {
            ln_send_direct.setVisibility(View.VISIBLE);
            ln_send_markets.setVisibility(View.GONE);
            dlg_rateInMarket = false;
        } else if (dlg_rateInMarket) {
            ln_send_markets.setVisibility(View.VISIBLE);
            ln_send_direct.setVisibility(View.GONE);
            dlg_rateInApp = false;
        }


    }

    private void Listener() {
        // A backdrop tap hides the whole content area only when a panel flag is set; the keyboard
        // is dismissed in every case.
        rl_main.setOnClickListener(view -> {
            if (dlg_rateInApp) {
                rl_main.setVisibility(View.GONE);
            }
            if (dlg_rateInMarket) {
                rl_main.setVisibility(View.GONE);
            }

            hideSoftKeyboard();
        });
        ln_send_direct.setOnClickListener(view -> hideSoftKeyboard());
        ln_send_markets.setOnClickListener(view -> {
            check_market();
            hideSoftKeyboard();
        });
        btn_send_direct.setOnClickListener(view -> {
            sendData();
        });
        // Called when the button ends the result that sendData passes to doResult: success closes
        // the activity, and failure resets the button so the user can retry.
        btn_send_direct.setOnResultEndListener(() -> {
            if (btn_send_direct.isSucceed())
                ((Activity) context).finish();
            else
                btn_send_direct.reset();
        });
        // The cast needs the fragment's context to be its hosting Activity, which getContext
        // returns while the fragment is attached to one.
        btn_close_direct.setOnClickListener(view -> ((Activity) context).finish());
        btn_send_markets.setOnClickListener(view -> {
            check_market();
            hideSoftKeyboard();
        });
        btn_close_markets.setOnClickListener(view -> {
            ((Activity) context).finish();
            rl_main.setVisibility(View.GONE);
            hideSoftKeyboard();
        });

    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses rl_main's window token, so the keyboard is hidden whichever child holds focus; flag
        // 0 requests no extra hide options.
        imm.hideSoftInputFromWindow(rl_main.getWindowToken(), 0);
    }

    private void check_market() {
        // Each store branch first tries the store app's own URI scheme, then on
        // ActivityNotFoundException opens the store's web page for the same package name.
        if (Market_App.equals("bazar")) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=" + Act_Main.PACKAGE_NAME));
                intent.setPackage("com.farsitel.bazaar");
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + Act_Main.PACKAGE_NAME)));
            }
        }
        if (Market_App.equals("gplay")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Act_Main.PACKAGE_NAME)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Act_Main.PACKAGE_NAME)));
            }
        }
        if (Market_App.equals("myket")) {
            try {
                String uri = "myket://comment?id=" + Act_Main.PACKAGE_NAME;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://myket.ir/app/" + Act_Main.PACKAGE_NAME)));
            }
        }
        // The direct value stays on this screen: it swaps to the comment panel and sets both flags
        // to match, so later backdrop taps and init agree with what is shown.
        if (Market_App.equals("direct")) {
            ln_send_direct.setVisibility(View.VISIBLE);
            dlg_rateInApp = true;
            ln_send_markets.setVisibility(View.GONE);
            dlg_rateInMarket = false;
        }
    }

    private void sendData() {
        String txt = "";
        float r = 0;
        // Whitespace-only comments count as empty. For example, "  " with zero stars is not sent
        // and the button is reset, while an empty comment with four stars still goes out with
        // empty text.
        if (!edt_comment.getText().toString().trim().equals("")) {
            txt = edt_comment.getText().toString().trim();
        }

        if (ratingBar.getRating() != 0)
            r = ratingBar.getRating();

        if (txt.equals("") && r == 0) {
            btn_send_direct.reset();
            return;
        }


        hideSoftKeyboard();
        AppInfo ai = new AppInfo(context);
        String versionCode = ai.getAppVersion();
        String versionSO = ai.getOsVersion();
        String serial = ai.getInstallId();
        // The URL carries the trimmed text, the rating, an install id and the app and OS versions;
        // the first argument is passed as an empty string.
        String url = LinkMaker.getSendFeedbackURL(context, ""
                , txt, r
                , serial, versionCode
                , versionSO);
        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                // Any completed request counts as sent, since the reply body is not inspected; the
                // false passed in onError leads the Listener handler to reset the button.
                btn_send_direct.doResult(true);
                ToastAlert.makeText(context, context.getResources().getString(R.string.sent_comment), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Exception e) {
                btn_send_direct.doResult(false);
            }
        });
        fetchData.excute(url);
    }

}
