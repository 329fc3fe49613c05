/*
 * Shows a dialog where the user rates a product and writes a comment, then posts it to the server.
 * onCreate reads the stored customer and login flag, styles the views and loads the product image.
 * The submit click checks the content length, builds a request link with LinkMaker and runs it
 * through FetchData. The parsed reply is passed to the SubmitButton, and its result-end listener
 * closes the dialog after a success.
 */
package com.mivanix.FeaturesZone.Product.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SubmitButton;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.UserAccount.Objects.ObjCustomer;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DlgSendProductComment extends Dialog{

	private final Context context;
	private int postID;
	private String postTitle,postImage;
	private RatingBar rating;
	private EditText edt_content;
	private SubmitButton btn_submit;
	private ObjCustomer Objcustomer;
	private int parent;
	/**
	 * Set in onCreate: the customer's id when logged in, otherwise -1.
	 */
	private int UserId;
	public DlgSendProductComment(Context context,int postID,String postTitle,String postImage,int parent) {
		super(context);
		this.context = context;

		this.postID=postID;
		this.postTitle=postTitle;
		this.postImage=postImage;
		this.parent=parent;

	}



	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frg_send_cnt_vendor);
		Pref mPref=new Pref(context);
        //getting informaton login before--------------------
        String mInfoLogin2 = mPref.GetValue("pref_infologin2", "");
        // The customer is read whether or not the user is logged in, because the submit link
        // always takes the last name and email from it.
        Objcustomer = ObjCustomer.GetCustomer(mInfoLogin2);
        //---------------------------------------------------
		Typeface TF= Pref.GetFontApp(context);
		ImageView imageView = findViewById(R.id.imageView);
		btn_submit = findViewById(R.id.button_submit);
		// Button colours come from the stored action-bar text and background values, with the
		// defaults ffffff and f5363e; the background value fills two of the colour slots.
		btn_submit.setFontColors(
		TF
		,Color.parseColor("#"+mPref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT","ffffff"))
		,Color.parseColor("#"+mPref.GetValue("COLOR_GENERAL_ACTIONBAR_BG","f5363e"))
		,Color.parseColor("#"+mPref.GetValue("COLOR_GENERAL_ACTIONBAR_BG","f5363e"))
		,Color.YELLOW
		, Paint.Style.FILL);
		edt_content = findViewById(R.id.editText_content);
		edt_content.setTypeface(TF);
		EditText editText_subject = findViewById(R.id.editText_subject);
		editText_subject.setTypeface(TF);
		rating=findViewById(R.id.ratingBar);


		// Only an exception thrown by the Glide call itself hides the image view.
		try{
			Glide
			.with(context)
			.load(postImage)
			.into(imageView)
			;
		}catch (Exception ex)
		{
			imageView.setVisibility(View.GONE);
		}
		//----------------------check login
        boolean IsLogin = mPref.GetValue("pref_islogin2", Pref.Pref_IsLogin_Defult);
        if(IsLogin)
        {
            UserId = Objcustomer.GetId();
        }else{
            UserId = -1;
        }
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{

				// Creating jsonobject
				JSONObject json=new JSONObject();
				try {
					// The rating is sent as a JSON object under "rating". If put fails, the trace
					// is printed and the request still goes out without that key.
					json.put("rating",rating.getRating());
				} catch (JSONException e) {
					e.printStackTrace();
				}


				// Sends a request only when the content has at least 3 characters; for example
				// "ab" (length 2) skips this block and is handled by the checks below.
				if(!edt_content.getText().toString().equals("") && edt_content.getText().length()>=3)
				{
					// The link carries the post id, the customer's last name and email, the
					// literal "url", the content, the parent id, UserId, two empty strings and the
					// rating JSON.
					String link= LinkMaker.sendCommentLINK(context
							, postID
							, Objcustomer.GetLast_Name()
							, Objcustomer.GetEmail()
							, "url"
							, edt_content.getText().toString()
							, parent
							, UserId
							, ""
							, ""
							, json
					);
					FetchData fetchData=new FetchData(context);
					fetchData.setCallBack(new FetchData.onComplete() {
						@Override
						public void onDone(String output) {
							// A parsed value of 1 means the comment was accepted. Any other value,
							// or an exception while parsing, counts as a failure.
							int CmtID=0;
							try {
								CmtID = Parse.SendComment(output);
							} catch (Exception ex) {
								CmtID = 0;
							}
							//---------------------
							if (CmtID == 1) {
								ToastAlert.makeText(context, context.getResources().getString(R.string.comment_published_after_review), Toast.LENGTH_SHORT).show();
								btn_submit.doResult(true);
							} else {
								ToastAlert.makeText(context, context.getResources().getString(R.string.error_in_sent_comment), Toast.LENGTH_SHORT).show();
								btn_submit.doResult(false);
							}
						}

						@Override
						public void onError(Exception e) {
							ToastAlert.makeText(context, context.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
							btn_submit.doResult(false);
						}
					});
					fetchData.excute(link);

				}
				//-------------------------------------------------------------
				if(edt_content.getText().toString().length()==0)
				{
					ToastAlert.makeText(context, context.getResources().getString(R.string.msg_required), Toast.LENGTH_SHORT).show();
					btn_submit.reset();
				}else if(edt_content.getText().toString().length()<3)
				{
					ToastAlert.makeText(context, context.getResources().getString(R.string.msg_more_than_3char), Toast.LENGTH_SHORT).show();
					btn_submit.reset();
				}

			}
		});
		// When the button's result animation ends, the dialog is dismissed only on success. The
		// button is then reset, so after a failure it can be pressed again.
		btn_submit.setOnResultEndListener(() -> {
				if(btn_submit.isSucceed())
				{
					DlgSendProductComment.this.dismiss();
				}
				btn_submit.reset();
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sized in onStart, after onCreate has set the content, so the window spans the full width
		// and wraps its height.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}


}
