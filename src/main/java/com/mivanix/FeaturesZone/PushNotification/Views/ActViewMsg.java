/*
 * Shows a single message, with its title and HTML body taken from the intent extras "title" and
 * "content". The body is drawn in a WebView using the app font. onCreate sets the layout direction
 * and the status bar before inflating the layout. FindView then binds the views, and setSetting
 * colors the bar and fills in the content.
 */
package com.mivanix.FeaturesZone.PushNotification.Views;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.Helper.HTMLBuilder;
import com.senfsaz.R;

public class ActViewMsg extends AppCompatActivity {

    // Font
    private Typeface TF;
    private Typeface Iconfont;
    // Setting
    private Pref pref;
    // VIew
    private RelativeLayout bar;
    private TextView txt_back;
    private TextView ico_back;
    private TextView title;
    private WebView WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Font
        TF = Pref.GetFontApp(getApplicationContext());
        Iconfont = Pref.GetFontAwesome(this);
        pref = new Pref(getApplicationContext());


        MyDirection myDirection=new MyDirection(this);myDirection.Init();
        Window window = getWindow();
        // Color Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isLight = App_Setting.ColorStatusbarIsLight(getBaseContext());
                if (isLight) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        //Set RTL
        window.getDecorView().setLayoutDirection(myDirection.GetLayoutDirection());

        // The layout is inflated here, after the window setup, and FindView has to come after it
        // because findViewById finds nothing before inflation.
        setContentView(R.layout.act_view_msg);

        // Set View
        FindView();
        setSetting();
    }

    private void FindView() {
        txt_back = findViewById(R.id.bar_txt_back);
        txt_back.setTypeface(TF);

        ico_back = findViewById(R.id.bar_img_back);
        ico_back.setTypeface(Iconfont);

        bar = findViewById(R.id.bar);
        title = findViewById(R.id.title);
        WebView = findViewById(R.id.WebView);

    }

    private void setSetting() {


        bar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        txt_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        ico_back.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        //content

        this.WebView.getSettings().setDefaultTextEncodingName("utf-8");
        // getStringExtra returns null when the extra is missing, and the title then shows as
        // empty.
        title.setText(getIntent().getStringExtra("title"));
        title.setTypeface(TF);
        // HTMLBuilder wraps the raw content with the app's font name and a size of "15" before it
        // reaches the WebView.
        String body = HTMLBuilder.SetFontHtml(1, Pref.GetNameFontApp(getBaseContext()), getIntent().getStringExtra("content"), "15");
        // The page is loaded with an empty base URL and an explicit utf-8 encoding, matching the
        // default text encoding set above.
        this.WebView.loadDataWithBaseURL("", body, "text/html", "utf-8", "");
    }
}
