/*
 * Shows a modal loading indicator: an image loaded with Glide plus an optional caption, on a
 * transparent, undimmed window. Both the image source and the text come from App_Setting. An empty
 * caption or the text "false" hides the caption, and an empty image source falls back to a fixed
 * address.
 */
package com.mivanix.FeaturesZone.MainPage.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.senfsaz.R;

public class DialogLoading extends Dialog{

    public DialogLoading(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_loading);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        // Together with the empty onBackPressed, this means neither an outside touch nor back
        // closes the dialog; only a dismiss or cancel from code does.
        setCanceledOnTouchOutside(false);
        TextView txt=findViewById(R.id.dlg_loading_txt);
        txt.setTypeface(Pref.GetFontApp(getContext()));
        App_Setting setting=new App_Setting(getContext());
        String Gif=setting.getString("AppLoadingImage", "AppLoadingImage");
        String Text=setting.getString("AppLoadingImage", "LoadingText");
        txt.setText(Text);
        // The text is set first and then hidden when it is empty or the literal "false", so the
        // hidden view never takes up layout space.
        if (Text.equals("") || Text.equals("false")) {
            txt.setVisibility(View.GONE);
        }

        ImageView img =findViewById(R.id.dlg_loading_img);
        if (Gif.equals("")) {
            Gif = "https://assets.example/document/uploaded/app-files/loading.gif";
        }

        // Glide loads the source into the ImageView, whether it is the configured value or the
        // fallback.
        Glide.with(getContext()).load(Gif).into(img);
    }

    @Override
    public void onBackPressed() {
    }
}
