/*
 * Phone-number verification screen. On creation it reads the phone from its arguments, registers a
 * receiver for SMS broadcasts, starts a one-minute countdown and calls Go, which asks the server
 * to send an SMS and keeps the expected code from the response. The user types the code, or the
 * receiver fills it in from an incoming SMS and presses continue automatically. A match hands the
 * raw server response and the phone to the IFace_DisposablePass callback. The resend link works
 * only once the countdown has finished, and onDestroy cancels the timer and unregisters the
 * receiver.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.rey.material.widget.ProgressView;
import com.senfsaz.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Frg_verify extends Fragment {
    View view;
    EditText edt_verify;
    CardView cv_btn;
    TextView txt_btn;
    Context context;
    Pref pref;
    Typeface TF;
    ProgressView pView;
    MyDirection dir;
    String Phone;
    /**
     * True from each Go call until the countdown reaches zero; while it is true the resend link
     * ignores clicks.
     */
    Boolean Flag_sms = true;
    /**
     * Countdown length in minutes, shared by all instances; it is multiplied by 60000 to get the
     * milliseconds passed to RemindTask_Spicial.
     */
    public static int TimeSec_Verfiy = 1;
    TextView txt_resend;
    Timer Timer_Spicial;
    /**
     * Raw response body of the latest send request, passed unchanged to ondo_verify after a
     * correct code.
     */
    String res;

    public Frg_verify() {
    }

    /**
     * Keeps the phone in the argument bundle so it is still there if the system recreates the
     * fragment through the empty constructor; ondo is not kept that way and is replaced in
     * onCreateView.
     */
    public Frg_verify(IFace_DisposablePass ondo, String phone) {
        this.ondo = ondo;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        setArguments(args);
    }

    IFace_DisposablePass ondo;

    /**
     * Registered for the "action_recived_sms" action in onCreateView. It removes the stored app
     * signature from the message and keeps only its digits, so "Code: 4821" becomes "4821". When
     * the result equals the expected code, it presses the continue button itself.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Pref pref = new Pref(context);
            String Message = intent.getExtras().getString("message").replace(pref.GetValue("pref_AppSignatures", ""), "");
            Message = Message.replaceAll("[^0-9]", "").trim();
            edt_verify.setText(Message);
            if (edt_verify.getText().toString().trim().equals(Code_Verfiy)) {
                cv_btn.callOnClick();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dir = new MyDirection(getActivity());
        context = dir.Init();
        Phone = getArguments().getString("phone");
        // After recreation only the empty constructor runs, so the hosting activity must implement
        // IFace_DisposablePass or this cast throws.
        if (ondo == null)
            ondo = (IFace_DisposablePass) getActivity();
        view = inflater.inflate(R.layout.frg_verify, container, false);
        IntentFilter intentFilter = new IntentFilter("action_recived_sms");
        // Registered on the context from MyDirection.Init, the same field onDestroy uses to
        // unregister it.
        context.registerReceiver(br, intentFilter);
        FindView();
        Listiner();
        Timer_Spicial = new Timer();
        // The first tick runs at once and then every second; with TimeSec_Verfiy at 1 the task
        // counts down from 60000 ms.
        Timer_Spicial.schedule(new RemindTask_Spicial(Long.valueOf(TimeSec_Verfiy * 60000), Long.valueOf(0L), Timer_Spicial), 0, 1000);

        Go();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hides the soft keyboard for this fragment's window once its view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void FindView() {
        pref = new Pref(getActivity());
        TF = Pref.GetFontApp(context);
        pView = view.findViewById(R.id.pbar);
        // The progress spinner stays stopped until a correct code is submitted.
        pView.stop();
        txt_resend = view.findViewById(R.id.txt_resend);
        txt_resend.setTypeface(TF);
        edt_verify = view.findViewById(R.id.edt_verify);
        edt_verify.setTypeface(TF);
        cv_btn = view.findViewById(R.id.frg_verify_cv_btn);

        txt_btn = view.findViewById(R.id.frg_phone_txt_btn);
        txt_btn.setTypeface(TF, Typeface.BOLD);

        // Stored colors are kept as hex digits without the leading '#', so it is added before
        // parsing.
        cv_btn.setCardBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_BG", "1aac1a")));
        txt_btn.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_LOGINBUTTON_TEXT", "ffffff")));
        txt_btn.setText(context.getResources().getString(R.string.continu));
    }

    private void Listiner() {
        cv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A code must have arrived from the server first: while Code_Verfiy is still
                // empty, every entry is rejected. On a match the spinner replaces the button text
                // and the callback gets the constant 2, the raw response and the phone.
                if (!Code_Verfiy.trim().equals("") && Code_Verfiy.trim().equals(edt_verify.getText().toString().trim())) {
                    pView.start();
                    txt_btn.setVisibility(View.INVISIBLE);

                    ondo.ondo_verify(2, res, Phone);
                } else {
                    ToastAlert.makeText(context, context.getResources().getString(R.string.entered_code_not_correct), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_resend.setOnClickListener(listiner_resendcode);
    }

    View.OnClickListener listiner_resendcode = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignored while a countdown is running. Flag_sms becomes false only after the previous
            // timer has cancelled itself, so a new Timer is needed here.
            if (Flag_sms) {
                return;
            }
            Timer_Spicial = new Timer();
            Timer_Spicial.schedule(new RemindTask_Spicial(Long.valueOf(TimeSec_Verfiy * 60000), Long.valueOf(0L), Timer_Spicial), 0, 1000);
            Go();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever timer is current; cancelling one that has already finished has no
        // effect.
        Timer_Spicial.cancel();
        if (context != null) {
            context.unregisterReceiver(br);
        }
    }

    /**
     * Expected code, empty until a successful send response sets it; the button and the receiver
     * both compare input against it.
     */
    String Code_Verfiy = "";

    /**
     * Re-arms the SMS Retriever before asking the server to send, and sets Flag_sms so resend
     * stays blocked until the new countdown ends.
     */
    void Go() {
        Flag_sms = true;

        config_smsretriver();
        final String Url = LinkMaker.Link_GET_VerifySms(context);
        // The request carries the phone and the stored app signature.
        ArrayList<NameValuePair> arrayList = LinkMaker.ValuePair_GET_VerifySms(Phone, pref.GetValue("pref_AppSignatures", ""));
        FetchData fetchData = new FetchData(context);
        fetchData.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String res) {

                // The sent toast appears for every response, including ones whose status is false
                // or that fail to parse.
                ToastAlert.makeText(context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT).show();
                Frg_verify.this.res = res;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    jsonObject = jsonObject.getJSONObject("result");
                    // Expects a "result" object holding "status". When it is true, "rand" goes
                    // through stringTransform and any "(signature)" text is removed, leaving the
                    // expected code. When it is false, the server's "msg" is shown.
                    if (jsonObject.getBoolean("status")) {
                        Code_Verfiy = jsonObject.getString("rand");
                        Code_Verfiy = stringTransform(Code_Verfiy);
                        String temp = String.format("(%s)", pref.GetValue("pref_AppSignatures", ""));
                        Code_Verfiy = Code_Verfiy.replace(temp, "").trim();
                    } else {
                        ToastAlert.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Missing keys or malformed JSON end up here and leave Code_Verfiy as it was.
                    ToastAlert.makeText(context, context.getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception ex) {
                ToastAlert.makeText(context, context.getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });

        fetchData.excute(Url, arrayList);
    }

    // XORs every character with 15 to decode the code sent by the server
    public static String stringTransform(String input) {
        // XORing a character with 15 twice gives it back, so applying this method twice returns
        // the input.
        char array[] = input.toCharArray();
        for (int i = 0; i < array.length; i++) {
            array[i] = (char) (array[i] ^ 15);
        }
        return String.valueOf(array);
    }

    void config_smsretriver() {
        // Starts the Play services SMS Retriever so a matching incoming SMS can reach the app;
        // success and failure are only logged.
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("Place", "onSuccess");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("Place", "onFailure");
            }
        });
    }

    /**
     * Countdown tick scheduled once per second: time_spicial is the total in ms and time_current
     * the elapsed ms, advanced by 1000 on each run.
     */
    class RemindTask_Spicial extends TimerTask {
        Timer Timer_S;
        Long time_spicial, time_current;

        public RemindTask_Spicial(Long time_spicial, Long time_current, Timer Timer_S) {
            this.Timer_S = Timer_S;
            this.time_spicial = time_spicial;
            this.time_current = time_current;
        }

        @Override
        public void run() {
            // Switches to the UI thread because the tick updates txt_resend.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {


                    // Remaining time is computed before the increment, so the first tick shows the
                    // full time. In a one-minute run the 61st tick reaches 0, cancels the timer,
                    // enables resend and shows the retry text.
                    long count = time_spicial - time_current;
                    time_current = time_current + 1000;
                    if (count <= 0) {
                        Timer_S.cancel();

                        Flag_sms = false;
                        txt_resend.setText(context.getResources().getString(R.string.retry_send_sms));
                    } else {
                        long hours = TimeUnit.MILLISECONDS.toHours(count);
                        // Minutes and seconds are the remainders within the hour and the minute,
                        // and seconds are not zero-padded: 65000 ms gives "1:5" and 59000 ms gives
                        // "0:59". The result is put where the template has "#".
                        long minute = TimeUnit.MILLISECONDS.toMinutes(count) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(count));
                        long second = TimeUnit.MILLISECONDS.toSeconds(count) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(count));
                        String timer_res = String.format("%s:%s", minute, second);
                        txt_resend.setText(context.getResources().getString(R.string.request_again).replace("#", timer_res));
                    }
                }
            });
        }
    }
}
