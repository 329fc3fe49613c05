/*
 * Sends three invite-code requests through FetchData and turns invite-related JSON into two value
 * holders. Each request method builds its own FetchData and registers a callback that reads the
 * boolean "status" of the reply. It then reports to the one ondo listener given at construction:
 * sucs() on a true status, and fail() only from FetchData's onError. A false status or unreadable
 * JSON shows a toast, and the listener hears nothing. submitInvitor reads the stored login from
 * Pref and getMyCode stores its reply there, while ObjInviter and ObjMyScore read JSON text into
 * fields with empty or false defaults.
 */
package com.mivanix.FeaturesZone.UserAccount.Helper;

import android.content.Context;
import android.widget.Toast;

import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.ToastAlert;
import com.senfsaz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCode {

    private final Context ctx;
    /**
     * All three request methods share this one listener, so if several requests run at once, a
     * caller cannot tell which request a sucs() or fail() came from.
     */
    private final ondo listener;
    private final Pref pref;

    public AgentCode(Context context, ondo rl) {
        ctx = context;
        listener = rl;
        pref = new Pref(ctx);
    }

    /**
     * Sends icode to the make-code endpoint; only a true status reaches the listener, and a false
     * one shows the server's "msg" text as a toast.
     */
    public void makeMyCode(String icode) {
        FetchData data = new FetchData(ctx);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("status")) {
                        listener.sucs();
                    } else {
                        ToastAlert.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastAlert.makeText(ctx, ctx.getResources().getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception error) {
                // The listener is told first and the generic server-error toast follows.
                listener.fail(error);
                ToastAlert.makeText(ctx, ctx.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });

        data.excute(LinkMaker.GetMake_Icode(ctx), LinkMaker.ValuePair_Make_Icode(icode));
    }

    /**
     * Reads the credentials that LoginManager writes on a successful API login; before login or
     * after logout they are empty strings and are sent as such.
     */
    public void submitInvitor(String icode_inviter) {
        FetchData data = new FetchData(ctx);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("status")) {
                        listener.sucs();
                    }

                    // The message is toasted on both outcomes, so a reply such as {"status":true}
                    // with no "msg" runs sucs() and then lands in the catch, showing the
                    // parse-error toast as well.
                    ToastAlert.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastAlert.makeText(ctx, ctx.getResources().getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception error) {
                listener.fail(error);
                ToastAlert.makeText(ctx, ctx.getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
            }
        });

        data.excute(LinkMaker.GetSubmit_CodeReagent(ctx), LinkMaker.ValuePair_Submit_CodeReagent(pref.GetValue("pref_userlogin", ""), pref.GetValue("pref_passlogin", ""), icode_inviter));
    }

    /**
     * Fetches the invite data for the given user and caches the raw reply for later parsing.
     */
    public void getMyCode(String user) {
        FetchData data = new FetchData(ctx);
        data.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("status")) {
                        // The whole reply text is stored before the listener is told, so code run
                        // from sucs() can already read pref_info_inviter.
                        pref.SetValue("pref_info_inviter", result);
                        listener.sucs();
                    } else {
                        ToastAlert.makeText(ctx, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastAlert.makeText(ctx, ctx.getResources().getString(R.string.error_in_pursing_data), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Exception error) {
                // Unlike the other two requests, a transport error here shows no toast.
                listener.fail(error);
            }
        });

        data.excute(LinkMaker.Get_Icode(ctx), LinkMaker.ValuePair_Get_Icode(user));
    }

    /**
     * fail carries FetchData's error; sucs is called only after a reply with a true "status".
     */
    public interface ondo {
        void fail(Exception error);

        void sucs();
    }

    /**
     * Display settings for the inviter feature; the package-private fields are reachable only from
     * this package.
     */
    public static class ObjInviter {
        String inviter_title;
        String inviter_description;
        Boolean enable_after_register;
        public String score_user_title;
        public Boolean display_score_in_menu;
        public String marketer_title;
        public Boolean display_marketer_code;

        public ObjInviter(Boolean enable_after_register, String inviter_title, String inviter_description, Boolean display_score_in_menu, String score_user_title, Boolean display_marketer_code, String marketer_title) {
            this.enable_after_register = enable_after_register;
            this.inviter_title = inviter_title;
            this.inviter_description = inviter_description;
            this.display_score_in_menu = display_score_in_menu;
            this.score_user_title = score_user_title;
            this.display_marketer_code = display_marketer_code;
            this.marketer_title = marketer_title;
        }

        /**
         * Every field starts at false or "", so a field absent from the JSON keeps this value.
         */
        ObjInviter() {
            enable_after_register = false;
            inviter_title = "";
            inviter_description = "";
            display_score_in_menu = false;
            score_user_title = "";
            display_marketer_code = false;
            marketer_title = "";

        }

        /**
         * Expects the settings under a top-level "inviter" object. Keys that are missing or null
         * are skipped, and a parse error stops reading but still returns the object. For example,
         * {"inviter":{"inviter_title":"A","enable_after_register":"x"}} sets the title to "A";
         * then getBoolean throws on "x", and every later field keeps its default.
         */
        public static ObjInviter GetInviter(String json) {
            ObjInviter objInviter = new ObjInviter();
            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONObject jobInviter = jsonObject.getJSONObject("inviter");
                if (!jobInviter.isNull("enable_after_register")) {
                    objInviter.enable_after_register = jobInviter.getBoolean("enable_after_register");
                }
                if (!jobInviter.isNull("inviter_title")) {
                    objInviter.inviter_title = jobInviter.getString("inviter_title");
                }
                if (!jobInviter.isNull("inviter_description")) {
                    objInviter.inviter_description = jobInviter.getString("inviter_description");
                }
                if (!jobInviter.isNull("display_score_in_menu")) {
                    objInviter.display_score_in_menu = jobInviter.getBoolean("display_score_in_menu");
                }
                if (!jobInviter.isNull("score_user_title")) {
                    objInviter.score_user_title = jobInviter.getString("score_user_title");
                }
                if (!jobInviter.isNull("display_marketer_code")) {
                    objInviter.display_marketer_code = jobInviter.getBoolean("display_marketer_code");
                }
                if (!jobInviter.isNull("marketer_title")) {
                    objInviter.marketer_title = jobInviter.getString("marketer_title");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return objInviter;
        }
    }

    public static class ObjMyScore {
        public String score;
        public String myinviter;

        public ObjMyScore(String score, String myinviter) {
            this.score = score;
            this.myinviter = myinviter;
        }

        ObjMyScore() {
            score = "";
            myinviter = "";

        }

        /**
         * Reads "my_score" and "my_invitecode" from the top level of the JSON. A missing key, or
         * text that is not JSON, leaves "" in place.
         */
        public static ObjMyScore GetMyscore(String json) {
            ObjMyScore objMyScore = new ObjMyScore();
            try {

                JSONObject jsonObject = new JSONObject(json);

                if (!jsonObject.isNull("my_score")) {
                    objMyScore.score = jsonObject.getString("my_score");
                }
                if (!jsonObject.isNull("my_invitecode")) {
                    objMyScore.myinviter = jsonObject.getString("my_invitecode");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return objMyScore;
        }
    }
}
