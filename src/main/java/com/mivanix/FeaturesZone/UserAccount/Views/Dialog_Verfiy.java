/*
 * Shows a four-box SMS verification dialog for a given mobile number. On creation it asks the
 * server to send a code and stores the response's "rand" value after passing it through
 * stringTransform. The text typed across the boxes is compared with that value on every change. A
 * match reports onDone to the caller after a short pause, while a failed send, an unreadable
 * response or the back key reports onError. A Timer task counts down on the UI thread before the
 * resend link is enabled again, using 15 seconds for the first send and 60 for each resend, and
 * onStop cancels the current timer.
 */
package com.mivanix.FeaturesZone.UserAccount.Views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.rey.material.widget.TextView;
import com.senfsaz.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_Verfiy extends Dialog {
    /**
     * Receives onDone once the entered code matches, or onError on a send failure or the back key.
     * Either call is followed by closing the dialog.
     */
    private final CallBack callBack;
    private final Activity c;
    private final Typeface TF;
    private final Pref pref;
    private final String mobile;
    private EditText edt1, edt2, edt3, edt4;
    /**
     * Stays empty until the server answers. checkCode never accepts an empty code, so a full entry
     * typed before the response counts as wrong.
     */
    private String Code_Verfiy = "";
    private TextView txtSend, txtIcon, txtMsg;

    private final MyDirection dir;
    private String result;
    /**
     * Only the most recently started timer is kept here, and it is the one onStop cancels.
     */
    private Timer myTimer_Spicial;


    public Dialog_Verfiy(Activity c, CallBack callBack, String mobile) {
        super(c);
        pref = new Pref(c);
        this.c = c;
        TF = Pref.GetFontApp(c);
        this.callBack = callBack;
        this.mobile = mobile;
        dir = new MyDirection(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dlg_verfiy);
        edt1 = findViewById(R.id.dlg_verfiy_code1);
        // Each box takes its text direction from the current language.
        edt1.setTextDirection(dir.GetTextDirection());
        edt2 = findViewById(R.id.dlg_verfiy_code2);
        edt2.setTextDirection(dir.GetTextDirection());
        edt3 = findViewById(R.id.dlg_verfiy_code3);
        edt3.setTextDirection(dir.GetTextDirection());
        edt4 = findViewById(R.id.dlg_verfiy_code4);
        edt4.setTextDirection(dir.GetTextDirection());

        edt1.requestFocus();

        txtSend = findViewById(R.id.dlg_verfiy_txt_send);
        txtSend.setTypeface(TF);
        txtIcon = findViewById(R.id.dlg_verfiy_code_txt_icon);
        txtIcon.setTypeface(Pref.GetFontAwesome(getContext()));
        txtMsg = findViewById(R.id.dlg_verfiy_code_txt_msg);
        txtMsg.setTypeface(TF);
        edt1.setTypeface(TF);
        edt2.setTypeface(TF);
        edt3.setTypeface(TF);
        edt4.setTypeface(TF);


        Lestiner();
        setCanceledOnTouchOutside(false);
        // Resend stays disabled until the countdown started below reaches zero.
        txtSend.setEnabled(false);
        myTimer_Spicial = new Timer();
        // Ticks immediately and then every 1000 ms over a 15000 ms window, while Go sends the
        // first request at once.
        myTimer_Spicial.schedule(new RemindTask_Spicial(15000L, 0L, myTimer_Spicial), 0, 1000);
        Go();
    }

    private void Lestiner() {
        txtSend.setOnClickListener(v -> {
            // A resend disables the link again, starts a 60000 ms countdown and repeats the
            // request.
            txtSend.setEnabled(false);
            myTimer_Spicial = new Timer();
            myTimer_Spicial.schedule(new RemindTask_Spicial(60000L, 0L, myTimer_Spicial), 0, 1000);
            Go();

        });
        edt1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Once a box holds one character, focus jumps to the next box with its content
                // selected. checkCode runs on every change, so completion is detected as soon as
                // the last digit arrives.
                if (edt1.getText().toString().length() == 1)     //size as per your requirement
                {
                    edt1.clearFocus();
                    edt2.requestFocus();
                    edt2.setCursorVisible(true);
                    edt2.selectAll();
                }
                checkCode();
            }


        });
        edt2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (edt2.getText().toString().length() == 1)     //size as per your requirement
                {
                    edt2.clearFocus();
                    edt3.requestFocus();
                    edt3.setCursorVisible(true);
                    edt3.selectAll();
                }

                checkCode();
            }


        });
        edt3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (edt3.getText().toString().length() == 1)     //size as per your requirement
                {
                    edt3.clearFocus();
                    edt4.requestFocus();
                    edt4.setCursorVisible(true);
                    edt4.selectAll();
                }

                checkCode();
            }


        });
        edt4.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                checkCode();
            }


        });
        // Delete in an empty box moves focus back one box. Returning false leaves the key event to
        // the EditText as usual.
        edt2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (edt2.getText().toString().equals("")) {
                    edt2.clearFocus();
                    edt1.requestFocus();
                    edt1.setCursorVisible(true);
                }
            }
            return false;
        });
        edt3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (edt3.getText().toString().equals("")) {
                    edt3.clearFocus();
                    edt2.requestFocus();
                    edt2.setCursorVisible(true);
                }
            }
            return false;
        });
        edt4.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (edt4.getText().toString().equals("")) {
                    edt4.clearFocus();
                    edt3.requestFocus();
                    edt3.setCursorVisible(true);
                }
            }
            return false;
        });

    }

    private void Go() {
        // The icon is grey while waiting, then turns green on a match or red on a miss.
        txtMsg.setText(getContext().getString(R.string.sms_is_sending));
        txtIcon.setTextColor(Color.GRAY);
        FetchData data = new FetchData(c);
        data.setCallBack(new FetchData.onComplete() {

            @Override
            public void onDone(String result) {
                try {
                    // Expects a "result" object with a boolean "status", a "rand" value on success
                    // and a "msg" string on failure.
                    JSONObject jR = (new JSONObject(result)).getJSONObject("result");
                    if (jR.getBoolean("status")) {
                        Code_Verfiy = String.valueOf(jR.getString("rand"));
                        // The stored code is the transformed "rand", and typed input is compared
                        // against this form.
                        Code_Verfiy = stringTransform(Code_Verfiy);
                        txtMsg.setText(getContext().getString(R.string.enter_verify_code));
                    } else {
                        ToastAlert.makeText(c, jR.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The caller is told first, then the dialog is dismissed.
                        callBack.onError();
                        dismiss();
                    }
                } catch (JSONException e) {
                    ToastAlert.makeText(c, c.getResources().getString(R.string.issue_in_send_sms), Toast.LENGTH_SHORT).show();
                    callBack.onError();
                    dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception e) {
                ToastAlert.makeText(c, c.getResources().getString(R.string.issue_in_send_sms), Toast.LENGTH_SHORT).show();
                callBack.onError();
                dismiss();

            }
        });
        // Sends the mobile number with the stored "pref_AppSignatures" value, which is empty if it
        // was never saved.
        data.excute(LinkMaker.Link_GET_VerifySms(c), LinkMaker.ValuePair_GET_VerifySms(mobile, pref.GetValue("pref_AppSignatures", "")));

    }

    /**
     * XORs each character's code with 15, which flips its low four bits. The length is unchanged,
     * and applying it twice returns the input.
     */
    private static String stringTransform(String source) {
        final char[] data = source.toCharArray();

        for (int i = 0; i < data.length; i++) {
            data[i] ^= 15;
        }
        return String.valueOf(data);
    }

    // Timer
    private static final int TimeSec_Verfiy = 1;

    private void checkCode() {
        String e1 = edt1.getText().toString();
        String e2 = edt2.getText().toString();
        String e3 = edt3.getText().toString();
        String e4 = edt4.getText().toString();
        // Empty boxes add nothing, so the length reaches 4 only when the typed characters total
        // four.
        String CodeEnter = e1 + e2 + e3 + e4;

        // Both sides are compared after trimming the stored code, and an empty stored code never
        // matches.
        if (!Code_Verfiy.trim().equals("") && Code_Verfiy.trim().equals(CodeEnter)) {
            txtIcon.setTextColor(Color.GREEN);

            // The green icon stays visible for 1500 ms before onDone and dismiss run.
            new Handler().postDelayed(() -> {
                callBack.onDone();
                dismiss();
            }, 1500);

        } else if (CodeEnter.length() == 4) {
            txtIcon.setTextColor(Color.RED);
            ToastAlert.makeText(c, c.getResources().getString(R.string.entered_code_not_correct), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(() -> {
                txtIcon.setTextColor(Color.GRAY);
            }, 2500);

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key counts as a failure for the caller, and super then closes the
        // dialog.
        callBack.onError();
        super.onBackPressed();
    }

    // dismissed (sent, error, back): the count-down stops with it
    @Override
    protected void onStop() {
        super.onStop();
        myTimer_Spicial.cancel();
    }

    /**
     * Counts elapsed time up from time_current in 1000 ms steps until it reaches time_spicial.
     * TimerTask runs on a background thread, so each tick is posted to the UI thread because it
     * changes views.
     */
    class RemindTask_Spicial extends TimerTask {
        final Long time_spicial;
        final Timer Timer_S;
        Long time_current;

        RemindTask_Spicial(Long time_spicial, Long time_current, Timer timer_S) {
            this.Timer_S = timer_S;
            this.time_spicial = time_spicial;
            this.time_current = time_current;
        }

        public void run() {
            c.runOnUiThread(() -> {
                // For a 15000 ms window, the first tick gives time 15000 and shows 0:15, and the
                // sixteenth tick, 15 s later, gives 0 and enables resend. A 60000 ms window first
                // shows 1:0, since the values are printed without padding.
                long time = time_spicial - time_current;
                time_current = time_current + 1000L;

                if (time <= 0) {
                    // The task cancels its own timer so ticking stops once resend is offered.
                    Timer_S.cancel();
                    txtSend.setEnabled(true);
                    txtSend.setText(c.getResources().getString(R.string.retry_send_sms));
                } else {
                    // Minutes within the hour and seconds within the minute. For time 75000 this
                    // gives 1 and 15.
                    int minute = (int) (TimeUnit.MILLISECONDS.toMinutes(time) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)));
                    int second = (int) (TimeUnit.MILLISECONDS.toSeconds(time) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
                    txtSend.setText(String.format("%s  %s:%s", getContext().getString(R.string.retry_send_until), minute, second));
                }
            });
        }
    }

    /**
     * Implemented by the code that opens the dialog to learn whether the mobile number was
     * verified.
     */
    public interface CallBack {
        void onDone();

        void onError();
    }


}
