/*
 * Lets a logged-in user pick three different security questions from a server-supplied catalog and
 * save answers for them, but only after passing a gate dialog. The gate offers two checks. One is
 * a gesture-password check run in DrawUnlockGesturePasswordActivity for a result. The other asks
 * the user to answer their stored security questions, which are fetched from the server and
 * compared on the device. Either success cancels the gate; the gesture path does this indirectly,
 * as onActivityResult sets the static flagVerifyPassWord and onResume then cancels. Meanwhile
 * getQuestions fills three spinners that share one master list and hide each other's choices,
 * recording the choices in selectIds for saveQuestions.
 */
package com.dratemex.md.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.md.activity.DrawUnlockGesturePasswordActivity;
import com.dratemex.md.base.BaseTextHttpResponseHandler;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.Questions;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the framework android.app.Fragment, and casts getActivity() to AppCompatActivity only to
 * reach the host's support action bar.
 */
public class SecurityQuestions extends Fragment {

    /**
     * The three spinners pick the first, second and third question in order; their choices land in
     * selectIds[0], [1] and [2].
     */
    Spinner questions;
    Spinner questions1;
    Spinner questions2;
    /**
     * Answer fields for the three spinners, in the same order; saving needs all three to be
     * non-empty.
     */
    EditText first, second, third;
    View view;
    /**
     * Question catalog from the server, in the order used to build list, so list index i (for i of
     * at least 1) is listModel index i - 1.
     */
    List<Questions> listModel = new ArrayList<>();
    /**
     * Master option list: a hint entry at index 0, then the text of each catalog question. It is
     * never filtered, so its indices are the stable ids stored in selectIds.
     */
    List<String> list = new ArrayList<>();
    /**
     * Backing lists of the three spinner adapters. They are cleared and refilled in place from
     * list, then the adapters are notified, so each adapter must keep using the same list object.
     */
    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    private ArrayAdapter<String> sortAdapter1;
    private ArrayAdapter<String> sortAdapter2;
    private ArrayAdapter<String> sortAdapter3;
    /**
     * Index into list of each spinner's chosen question; 0 is the hint, meaning nothing is chosen
     * yet, and it blocks saving.
     */
    private int[] selectIds = new int[3];
    /**
     * The user's stored questions with their answers, filled by isHaveSecurityQuestions;
     * verification reads entries 0 to 2.
     */
    List<Questions> questionModel = new ArrayList<>();
    private TextView show_first;
    private TextView show_second;
    private TextView show_third;
    /**
     * Answer inputs inside the verification dialog, compared against the answers in questionModel.
     */
    private EditText get_question1;
    private EditText get_question2;
    private EditText get_question3;
    private TextView security_cancle;
    private TextView security_sure;
    /**
     * Verification dialog built by showSecurityQuestions and cancelled once all three answers
     * match.
     */
    AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root is null, inflate does not apply the layout attributes of the layout's
        // root element.
        view = inflater.inflate(R.layout.security_question_layout, null);
        questions = (Spinner) view.findViewById(R.id.infusion_usage);
        questions1 = (Spinner) view.findViewById(R.id.infusion_usage1);
        questions2 = (Spinner) view.findViewById(R.id.infusion_usage2);
        first = (EditText) view.findViewById(R.id.question1);
        second = (EditText) view.findViewById(R.id.question2);
        third = (EditText) view.findViewById(R.id.question3);

        ((AppCompatActivity)getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.save_security_questions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button lives in the host activity's action-bar custom view, so the host
                // must be an AppCompatActivity whose custom view contains that id. Saving goes
                // ahead only when all three spinners are past the hint and all three answers are
                // non-empty; otherwise the same completion toast is shown.
                if (selectIds[0] != 0 && selectIds[1] != 0 && selectIds[2] != 0) {
                    if (!first.getText().toString().equals("") && !second.getText().toString().equals("") && !third.getText().toString().equals("")) {
                        saveQuestions();
                    } else {
                        showMessage("填写完整再保存");
                    }
                }else {
                    showMessage("填写完整再保存");

                }

            }
        });

        // Gate dialog content. The gate is shown before the catalog request in getQuestions is
        // sent, so the form stays covered until a check passes.
        viewForDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_safe_security, null);
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events with no repeat, which include the down
                // and up of a normal press, so back cannot dismiss the gate; all other keys fall
                // through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        firstDialog = new android.app.AlertDialog.Builder(getActivity()).setView(viewForDialog).setTitle("设置密保前请先通过验证：").setOnKeyListener(keyListener).create();

        // Outside taps are ignored as well, so the gate closes only through a cancel after a
        // passed check, or through the back view, which finishes the activity.
        firstDialog.setCanceledOnTouchOutside(false);
        firstDialog.show();
        TextView ver = (TextView) viewForDialog.findViewById(R.id.surity_word);
        TextView back = (TextView) viewForDialog.findViewById(R.id.back_i);
        TextView secq = (TextView) viewForDialog.findViewById(R.id.surity_question);
        ver.setText("验证密码");
        secq.setText("验证密保");
        ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Password path: first asks the server whether a gesture password exists before
                // the gesture screen is launched.
                isexist(GlobalVar.LOGINUSER.getUserId());
            }
        });
        secq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Question path: fetches the user's stored questions and, if there are any, opens
                // the answer dialog.
                isHaveSecurityQuestions();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the gate finishes the whole host activity instead of revealing the form.
                firstDialog.dismiss();
                getActivity().finish();
            }
        });
        // Loads the catalog for the spinners while the gate is still up.
        getQuestions();

        return view;
    }

    /**
     * Request code that ties the gesture activity's result back to onActivityResult.
     */
    public static final int SYSTEMPAV = 2;
    /**
     * Static handoff between onActivityResult and onResume: 99 marks a passed gesture check, and 1
     * is the idle value restored after use. Being static, it is shared by every instance of this
     * fragment.
     */
    public static int flagVerifyPassWord = 1;
    View viewForDialog;
    AlertDialog firstDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return, the result is delivered before onResume runs, so the flag is already set when
        // onResume checks it.
        if (requestCode == SYSTEMPAV && resultCode == Activity.RESULT_OK) {
            flagVerifyPassWord = 99;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (flagVerifyPassWord == 99) {
            // Cancels the gate and resets the flag so that a later resume does not try to cancel
            // again.
            firstDialog.cancel();
            flagVerifyPassWord = 1;
        }
        super.onResume();
    }

    /**
     * The userid argument goes only into the JSON RequestParam; the UserID and HospitalId form
     * fields always come from the logged-in user.
     */
    private void isexist(String userid) {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/DocUsersExtended/GetUserExtendedByUserId.json";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        JSONObject params = new JSONObject();
        RequestParams rq = new RequestParams();
        rq.add("UserID", GlobalVar.LOGINUSER.getUserId());
        rq.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        try {
            params.put("userId", userid);
            rq.add("RequestParam", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(url, rq, new TextHttpResponseHandler() {
            // Assigned only in onSuccess, so in onFailure it is normally still null and the toast
            // appends nothing.
            String message;

            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String result = responseObj.getString("Result");
                    message = responseObj.getString("Message");
                    String isSucc = responseObj.getString("IsSucc");
                    String reType = responseObj.getString("ReType");
                    // ReType "1" hands the Result string to the gesture screen as the "result"
                    // extra and starts that screen for a result. "0" means no gesture password
                    // exists, and a toast tells the user so. Any other value does nothing.
                    if (reType.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        intent.setClass(getActivity(), DrawUnlockGesturePasswordActivity.class);
                        startActivityForResult(intent, SYSTEMPAV);
                    } else if (reType.equals("0")) {
                        showMessage("您没有设置手势密码！请退出选择【设置密码】");
                    }

                } catch (JSONException e) {
                    // A missing field or a body that is not JSON is only logged, and the gate
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), "失败" + (message != null ? message : ""), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Posts the logged-in user's id to fetch their stored questions and answers, then either
     * reports that none exist or opens the answer dialog.
     */
    private void isHaveSecurityQuestions() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PassWordSecurity/GetUserPassWordSecurityAnswerList.json";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        JSONObject params = new JSONObject();
        RequestParams rq = new RequestParams();
        rq.add("UserID", GlobalVar.LOGINUSER.getUserId());
        rq.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        try {
            params.put("userId", GlobalVar.LOGINUSER.getUserId());
            rq.add("RequestParam", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(url, rq, new TextHttpResponseHandler() {
            String message;

            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String result = responseObj.getString("Result");
                    message = responseObj.getString("Message");
                    String isSucc = responseObj.getString("IsSucc");
                    String reType = responseObj.getString("Result");
                    // Only IsSucc "1" is acted on. Result is parsed with Gson into a list of
                    // Questions, which replaces questionModel.
                    if (isSucc.equals("1")) {
                        questionModel = new Gson().fromJson(result, new TypeToken<ArrayList<Questions>>() {
                        }.getType());
                        // With no stored questions, an information dialog explains this and the
                        // gate stays open, so the user must use the password path or leave.
                        if (questionModel.isEmpty()) {
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("提示：").setMessage("您没有设置密保问题!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();

                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
                            // showSecurityQuestions reads entries 0 to 2, so the server must
                            // return at least three.
                            showSecurityQuestions(questionModel);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike isexist, a null message is appended as is here.
                Toast.makeText(getActivity(), "失败" + message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void showSecurityQuestions(List<Questions> list) {
        // Reassigns the shared view field to the dialog layout; the fragment's own layout was
        // already returned from onCreateView.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
        show_first = (TextView) view.findViewById(R.id.show_first);
        show_second = (TextView) view.findViewById(R.id.show_second);
        show_third = (TextView) view.findViewById(R.id.show_third);
        get_question1 = (EditText) view.findViewById(R.id.get_question1);
        get_question2 = (EditText) view.findViewById(R.id.get_question2);
        get_question3 = (EditText) view.findViewById(R.id.get_question3);
        security_cancle = (TextView) view.findViewById(R.id.security_cancle);
        security_sure = (TextView) view.findViewById(R.id.security_sure);

        dialog = new android.app.AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        // Reads questionModel rather than the list parameter (the same object when called from
        // isHaveSecurityQuestions). It needs at least three entries, or get throws
        // IndexOutOfBoundsException.
        show_first.setText(questionModel.get(0).getProblemContent());
        show_second.setText(questionModel.get(1).getProblemContent());
        show_third.setText(questionModel.get(2).getProblemContent());
        dialog.show();
        security_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the answer dialog finishes the host activity, just as the gate's back
                // view does.
                getActivity().finish();
            }
        });
        security_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each typed answer must equal its stored answer exactly: case-sensitive,
                // untrimmed and in order. Only when all three match are both this dialog and the
                // gate cancelled, leaving the setup form usable.
                if (get_question1.getText().toString().equals(questionModel.get(0).getANSWERCONTENT()) &&
                        get_question2.getText().toString().equals(questionModel.get(1).getANSWERCONTENT()) &&
                        get_question3.getText().toString().equals(questionModel.get(2).getANSWERCONTENT())) {
                    dialog.cancel();
                    firstDialog.cancel();
                } else {
                    showMessage("验证失败");

                }
            }
        });


    }

    private void deleteSecurityQuestions() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PassWordSecurity/DeletePassWordSecurityAnswer.json";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        JSONObject params = new JSONObject();
        RequestParams rq = new RequestParams();
        rq.add("UserID", GlobalVar.LOGINUSER.getUserId());
        rq.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        try {
            params.put("userId", GlobalVar.LOGINUSER.getUserId());
            rq.add("RequestParam", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post(url, rq, new TextHttpResponseHandler() {
            String message;

            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String result = responseObj.getString("Result");
                    message = responseObj.getString("Message");
                    String isSucc = responseObj.getString("IsSucc");
                    String reType = responseObj.getString("Result");
                    if (isSucc.equals("1")) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getActivity(), "失败" + message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fetches the question catalog, builds the master and per-spinner lists, and installs the
     * listeners that keep the three choices distinct.
     */
    private void getQuestions() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PassWordSecurity/GetPassWordSecurityProblemList.json";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();

        RequestParams rq = new RequestParams();
        rq.add("UserID", GlobalVar.LOGINUSER.getUserId());
        rq.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        // The catalog request sends an empty JSON object as RequestParam.
        rq.add("RequestParam", "{}");
        client.post(url, rq, new BaseTextHttpResponseHandler(getActivity(), 1) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void outTime() {
            }

            @Override
            public void overConnect() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String isSucc = responseObj.getString("IsSucc");
                    meesage = responseObj.getString("Message");
                    String result = responseObj.getString("Result");
                    if ("1".equals(isSucc)) {
                        listModel = new Gson().fromJson(result, new TypeToken<ArrayList<Questions>>() {
                        }.getType());
                        // The hint goes first so that position 0 of every spinner means nothing is
                        // chosen; a catalog of four questions makes list [hint, q1, q2, q3, q4].
                        list.add("请选择密保问题");
                        for (int i = 0; i < listModel.size(); i++) {
                            list.add(listModel.get(i).getProblemContent());
                        }
                        // Each spinner starts with its own copy of the full list; the copies
                        // diverge as choices are made.
                        list1.addAll(list);
                        list2.addAll(list);
                        list3.addAll(list);
                        sortAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list1);
                        sortAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list2);
                        sortAdapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list3);
                        questions.setAdapter(sortAdapter1);
                        questions1.setAdapter(sortAdapter2);
                        questions2.setAdapter(sortAdapter3);
                        questions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Spinner positions shift as the other spinners filter their
                                // lists, so the choice is mapped back to its index in list by
                                // matching text. The loop does not stop early, so if two questions
                                // share the same text, the last match wins.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals(parent.getAdapter().getItem(position))) {
                                        selectIds[0] = i;

                                    }
                                }

                                // Rebuilds the other two spinners from the master list. Example
                                // with list [hint, A, B, C, D]: picking B here (selectIds[0] = 2)
                                // while the third spinner holds D (selectIds[2] = 4) removes index
                                // 2 from list2, giving [hint, A, C, D]. Index
                                // positionForDeleteLoop(2, 4) = 3 is then removed, leaving [hint,
                                // A, C].
                                list2.clear();
                                list3.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    list2.add(list.get(i));
                                }
                                // Hint choices (0) are never removed, so every spinner keeps its
                                // hint entry at position 0.
                                if (selectIds[0] != 0) {
                                    list2.remove(selectIds[0]);
                                }
                                if (selectIds[2] != 0) {
                                    list2.remove(positionForDeleteLoop(selectIds[0], selectIds[2]));
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    list3.add(list.get(i));
                                }
                                if (selectIds[0] != 0) {
                                    list3.remove(selectIds[0]);
                                }
                                if (selectIds[1] != 0) {
                                    list3.remove(positionForDeleteLoop(selectIds[0], selectIds[1]));

                                }
                                // Only the two rebuilt adapters are notified; this spinner's own
                                // list1 is left as it is.
                                sortAdapter2.notifyDataSetChanged();
                                sortAdapter3.notifyDataSetChanged();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        questions1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same scheme as the first spinner: store this choice in
                                // selectIds[1], then rebuild list1 without the second and third
                                // choices and list3 without the first and second.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals(parent.getAdapter().getItem(position))) {
                                        selectIds[1] = i;
                                    }
                                }
                                list1.clear();
                                list3.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    list1.add(list.get(i));
                                }
                                if (selectIds[1] != 0) {
                                    list1.remove(selectIds[1]);
                                }
                                if (selectIds[2] != 0) {
                                    list1.remove(positionForDeleteLoop(selectIds[1], selectIds[2]));
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    list3.add(list.get(i));
                                }
                                if (selectIds[0] != 0) {
                                    list3.remove(selectIds[0]);
                                }
                                if (selectIds[1] != 0) {
                                    list3.remove(positionForDeleteLoop(selectIds[0], selectIds[1]));
                                }
                                sortAdapter1.notifyDataSetChanged();
                                sortAdapter3.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        questions2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same scheme for the third spinner: list1 drops the second and
                                // third choices, and list2 drops the first and third.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals(parent.getAdapter().getItem(position))) {
                                        selectIds[2] = i;
                                    }
                                }
                                list1.clear();
                                list2.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    list1.add(list.get(i));
                                }
                                if (selectIds[1] != 0) {
                                    list1.remove(selectIds[1]);
                                }
                                if (selectIds[2] != 0) {
                                    list1.remove(positionForDeleteLoop(selectIds[1], selectIds[2]));
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    list2.add(list.get(i));
                                }
                                if (selectIds[0] != 0) {
                                    list2.remove(selectIds[0]);
                                }
                                if (selectIds[2] != 0) {
                                    list2.remove(positionForDeleteLoop(selectIds[0], selectIds[2]));
                                }
                                sortAdapter1.notifyDataSetChanged();
                                sortAdapter2.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one answer object as JSON text with the keys passWordSecurityProblemId,
     * problemContent and answerContent. String.valueOf turns a null argument into the text "null"
     * instead of failing.
     */
    private String spellList(String id, String content, String answer) {
        JSONObject item = new JSONObject();
        try {
            item.put("passWordSecurityProblemId", String.valueOf(id));
            item.put("problemContent", String.valueOf(content));
            item.put("answerContent", String.valueOf(answer));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item.toString();
    }

    /**
     * Sends the three chosen questions and their trimmed answers, in spinner order, to the save
     * endpoint; for example, selectIds[1] = 3 reads listModel.get(2). The answer list is assembled
     * by joining three spellList results inside brackets.
     */
    private void saveQuestions() {
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/PassWordSecurity/SavePassWordSecurityAnswer.json";
        // spinner position 0 is the hint entry, so position n maps to listModel index n - 1
        String answerList = "[" + spellList(listModel.get(selectIds[0] - 1 >= 0 ? selectIds[0] - 1 : selectIds[0]).getPassWordSecurityProblemId(), listModel.get(selectIds[0] - 1 >= 0 ? selectIds[0] - 1 : selectIds[0]).getProblemContent(), first.getText().toString().trim()) + "," +
                spellList(listModel.get(selectIds[1] - 1 >= 0 ? selectIds[1] - 1 : selectIds[1]).getPassWordSecurityProblemId(), listModel.get(selectIds[1] - 1 >= 0 ? selectIds[1] - 1 : selectIds[1]).getProblemContent(), second.getText().toString().trim()) +
                "," + spellList(listModel.get(selectIds[2] - 1 >= 0 ? selectIds[2] - 1 : selectIds[2]).getPassWordSecurityProblemId(), listModel.get(selectIds[2] - 1 >= 0 ? selectIds[2] - 1 : selectIds[2]).getProblemContent(), third.getText().toString().trim()) + "]";
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        RequestParams rq = new RequestParams();
        // Unlike the other requests, only HospitalId is sent as a form field; the user id travels
        // inside RequestParam.
        rq.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject params = new JSONObject();
        try {
            params.put("userId", GlobalVar.LOGINUSER.getUserId());
            // answerList is put as a String, so the server receives the array as escaped text
            // inside RequestParam rather than as a nested JSON array.
            params.put("passWordAnswerList", answerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rq.add("RequestParam", params.toString());
        client.post(url, rq, new BaseTextHttpResponseHandler(getActivity(), 1) {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }

            @Override
            public void outTime() {

            }

            @Override
            public void overConnect() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    String isSucc = responseObj.getString("IsSucc");
                    meesage = responseObj.getString("Message");
                    String result = responseObj.getString("Result");
                    // Only IsSucc "1" shows the server's Message as a toast; this method shows
                    // nothing for any other outcome.
                    if ("1".equals(isSucc)) {
                        showMessage(meesage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    // index of position "last" in a list from which position "fir" has already been removed
    int positionForDeleteLoop(int fir, int last) {
        // This works because removing index fir shifts each later entry down by one. For example,
        // fir 2 and last 4 give 3, while fir 4 and last 2 give 2, since earlier entries do not
        // move. Equal arguments also give last - 1.
        int position = 0;
        if (fir < last) {
            position = last - 1;
        } else if (fir > last) {
            position = last;
        } else {
            position = last - 1;
        }
        return position;
    }
}
