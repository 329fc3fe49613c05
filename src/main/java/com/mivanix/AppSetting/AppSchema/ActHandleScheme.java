package com.mivanix.AppSetting.AppSchema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.AppControl.FeatureValidation;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.senfsaz.R;

public class ActHandleScheme extends AppCompatActivity {

    private static final String CALL_TYPE_OPEN_LAST_ORDER="last-order";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri deepLink = intent.getData();
        handleData(deepLink.toString());
    }

    private void handleData(String data){
        //Check if scheme feature is enable
        if (!FeatureValidation.isValid("F-deep-link")){
            finish();
            return;
        }
        // check is app action
        if (data.startsWith("app://")){
          dataWithPackageName(data);
        }

        // check is open url
        if (data.startsWith("http://") || data.startsWith("https://")){
            dataWithURL(data);
        }


    }

    private void dataWithURL(String url){
        String[] split = url.split("\\=");
        // Allowing at most 9 digits keeps the value below Integer.MAX_VALUE, so parseInt cannot
        // overflow.
        if (split.length==2 && split[1].matches("\\d{1,9}")){
            String pId = split[1];
            new ActionManager(this).goProductPageWithPID(Integer.parseInt(pId));

        }else{
            new ActionManager(this).goExternalBrowserWithUrl(url);
        }
        finish();
    }

    private void dataWithPackageName(String data){
        // app://<package>/<callType>/<metaValue>
        String scheme ="app://"+getApplicationContext().getPackageName()+"/";
        String type = data.replace(scheme,"");
        String callType =type ;
        String metaValue = "";

        if ( type.contains("/")){
            callType=  type.substring(0,type.indexOf("/"));
            metaValue = type.replace( callType+"/","");

        }
        Log.i("SchemaWoo2app","CallType=" +callType  + " MetaValue="+metaValue);
        if (CALL_TYPE_OPEN_LAST_ORDER.equals(callType)){
           Log.i("SchemaWoo2app","OpenLastOrder");
            Pref pref = new Pref(this);
            String lastOrderToken =    pref.GetValue("LastOrderToken","");
            // An empty stored token means no order was saved, so a toast is shown instead of
            // navigating.
            if (lastOrderToken.equals("")) {
                   ToastAlert.makeText(this, getString(R.string.order_not_found),Toast.LENGTH_LONG).show();
            }else{
                //Display last order
                new ActionManager(this).goOrderDetailWithToken(lastOrderToken);
            }
        }

        finish();
    }


}
