/*
 * Dialog that asks for one whole number. On OK it parses the text field and checks the value
 * against min and max. Only an accepted value reaches callback.onSelect, with the caller's tag,
 * and then the dialog closes. A value out of range shows a toast and leaves the dialog open. Text
 * that is not an integer shows the hint as a toast.
 */
package com.mivanix.CustomViewes.InputDialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.rey.material.widget.Button;
import com.senfsaz.R;

public class GetNumberDialog extends Dialog {
    private int min;
    private int max;
    /**
     * Passed back unchanged with the number in onSelect.
     */
    private Object tag;
    private Callback callback;
    private EditText edtNumbers;
    private String hint;


    public GetNumberDialog(Context context, Object tag, int min, int max, Callback callback, String hint) {
        super(context);
        this.min = min;
        this.max = max;
        this.hint = hint;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gen_number_dialog);

        EditText edtNum = findViewById(R.id.get_number_dialog_edt);
        edtNum.setTypeface(Pref.GetFontApp(getContext()));
        edtNum.setHint(hint);

        Button btnOk = findViewById(R.id.get_number_dialog_btn);
        btnOk.setTypeface(Pref.GetFontApp(getContext()));
        btnOk.setOnClickListener(v -> {
            try {
                // Example with min 5 and max 10: "12" gets the max toast and "3" the min toast. An
                // empty field throws NumberFormatException and shows the hint. With min 0, "-4" is
                // accepted.
                int num = Integer.parseInt(edtNum.getText().toString());
                // max == -1 means no upper limit, min == 0 means no lower limit
                if (num > max && max != -1) {
                    ToastAlert.makeText(getContext(), getContext().getString(R.string.number_is_not_max), ToastAlert.LENGTH_LONG).show();
                } else if (num < min && min != 0) {
                    ToastAlert.makeText(getContext(), getContext().getString(R.string.number_is_not_min), ToastAlert.LENGTH_LONG).show();
                } else {
                    // The callback runs before dismiss, so it still sees the dialog as showing.
                    callback.onSelect(num, tag);
                    dismiss();
                }

            } catch (NumberFormatException e) {
                ToastAlert.makeText(getContext(), hint, ToastAlert.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

        });
    }


    public interface Callback {
        void onSelect(int number, Object tag);

    }
}
