/*
 * Shows a bottom sheet that books, changes or cancels an appointment for one advice record,
 * depending on an option value of 0, 1 or 2. open stores the advice and the option in Hawk, and
 * onCreateView reads them back. In options 0 and 1 the choices run in a chain. Dates load from the
 * server, picking a date offers its rooms, picking a room queries its time groups, and a chosen
 * time enables submit. The chosen date, room and time stay in fields that exeAppoint and
 * changeAppoint send. In option 2 the picker is hidden and submit cancels at once. On success the
 * callback listener is told and the sheet closes.
 */
package com.dratemex.md.modules.execute.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.modules.execute.adapter.DialogDateSelectAdapter;
import com.dratemex.md.modules.execute.listener.DialogCallbackListener;
import com.dratemex.md.util.Util;
import com.dratemex.model.APpointExeResultModel;
import com.dratemex.model.AppointDateModel;
import com.dratemex.model.AppointInfo;
import com.dratemex.model.AppointRoomModel;
import com.dratemex.model.AppointTimeModel;
import com.dratemex.model.DialogSelectModel;
import com.dratemex.model.DoctorAdviceModel_Nurse;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PacsAppointDialog extends BottomSheetFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These keys are static, so every open call overwrites the same Hawk entries and the most
     * recent call decides what onCreateView reads.
     */
    public static final String EXTRA_DATA = "advcie_data";
    public static final String EXTRA_DATA_TYPE = "advcie_data_type";
    DoctorAdviceModel_Nurse adviceModel_nurse;
    TextView tv_date;
    TextView tv_exe_dept;
    TextView tv_room;
    TextView tv_time;
    TextView tv_submit;
    AppointRoomModel appointRoomModel;
    AppointTimeModel appointTimeModel;
    /**
     * Holds the server's dates without a placeholder entry, so the date picker in onClick lists
     * only real dates.
     */
    List<AppointDateModel> list;
    /**
     * Holds the current date choice, which may be the placeholder whose getNoSelected() is true.
     */
    AppointDateModel appointDateModel;
    /**
     * Holds the time groups of the current room, filled by queryMtTimeGroup and read by the time
     * picker.
     */
    List<AppointTimeModel> timeList;
    AppointInfo appointInfo;
    /**
     * 0 calls exeAppoint on submit, 1 calls changeAppoint and 2 calls cancelAppoint. Any other
     * value makes submit do nothing.
     */
    int optionType = 0;
    DialogCallbackListener dialogCallbackListener;

    /**
     * Both values go into Hawk before show, so they are present by the time onCreateView runs. The
     * listener is set on the new instance directly.
     */
    public static void open(DoctorAdviceModel_Nurse nurse, int option,FragmentManager fragmentManager, int tag, DialogCallbackListener dialogCallbackListener) {

        // the advice and option type are handed over through Hawk and read back in onCreateView
        Hawk.put(EXTRA_DATA, nurse);
        Hawk.put(EXTRA_DATA_TYPE, option);
        PacsAppointDialog pacsAppointDialog = new PacsAppointDialog();
        pacsAppointDialog.setDialogCallbackListener(dialogCallbackListener);
        pacsAppointDialog.show(fragmentManager, tag);
    }

    public void setDialogCallbackListener(DialogCallbackListener dialogCallbackListener) {
        this.dialogCallbackListener = dialogCallbackListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_pacsappoint, container, false);

        // Whatever the last open call stored is read here and dereferenced at once, so open must
        // have run before this fragment is created.
        adviceModel_nurse = Hawk.get(EXTRA_DATA);
        appointInfo = adviceModel_nurse.getAppointInfo();

        // Defaults to 0 (booking) when nothing was stored.
        optionType = Hawk.get(EXTRA_DATA_TYPE, 0);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_exe_dept = (TextView) view.findViewById(R.id.tv_exe_dept);
        tv_exe_dept.setText(adviceModel_nurse.getExeDeptName());
        tv_room = (TextView) view.findViewById(R.id.tv_room);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        TextView tv_appointinfo = (TextView) view.findViewById(R.id.tv_appiontinfo);
        RelativeLayout rl_appoint = (RelativeLayout) view.findViewById(R.id.rl_appiont);

        // Cancelling needs no date, room or time, so the picker is hidden, submit is enabled
        // straight away, and no date request is made.
        if (optionType == 2) {
            rl_appoint.setVisibility(View.GONE);
            tv_submit.setText("取消预约");
            tv_submit.setEnabled(true);
            tv_submit.setClickable(true);
        } else {
            rl_appoint.setVisibility(View.VISIBLE);
            tv_submit.setText("确认预约");
            // Submit stays disabled in this branch, because setMtAppointableRoom disables it and
            // only setTime enables it again.
            getMtAppointableRoom(adviceModel_nurse);
        }

        tv_submit.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_room.setOnClickListener(this);
        tv_time.setOnClickListener(this);

        // An existing appointment shows its project, time and notes. Without one, only the applied
        // project name is shown.
        if (appointInfo != null) {
            tv_appointinfo.setVisibility(View.VISIBLE);
            tv_appointinfo.setText("预约项目：" + appointInfo.getProjectName() + " \n"
                    + "预约时间：" + appointInfo.getAppointTime() + "\n"
                    + "注意事项：" + appointInfo.getAttention());

        } else {
            tv_appointinfo.setText("预约项目：" + adviceModel_nurse.getApplyProjectName());
            tv_appointinfo.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Requests the bookable dates starting from today, formatted with
     * SelectTimeActivity.dateformat. The result either preselects the date of the existing
     * appointment or installs the placeholder. An empty result or a server error only shows a tip.
     */
    void getMtAppointableRoom(DoctorAdviceModel_Nurse nurse) {
        CommonInterface.getMtAppointableRoom(nurse, Util.getToday(SelectTimeActivity.dateformat), new AppResultCallback<AppointDateModel>(AppointDateModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<AppointDateModel>> listBaseModel) {
                super.onRespListSuccess(listBaseModel);
                // A sheet closed before the dates answered has no resources left to show them with.
                if (getActivity() == null) return;

                if (listBaseModel.isSuccess()) {
                    if (listBaseModel.getData() == null || listBaseModel.getData().size() <= 0) {

                        UtilTips.showTips("没有可选日期");
                        return;
                    }
                    list = listBaseModel.getData();

                    List<AppointDateModel> newList=new ArrayList<>();
                    boolean hasSetDefultValue=false;
                    // preselect the date of an existing appointment if it is among the offered dates
                    if (appointInfo != null && appointInfo.getAppointTime()!=null&& !TextUtils.isEmpty(appointInfo.getAppointTime())) {
                        // Takes the first ten characters of the appointment time and compares them
                        // exactly with each AppointDateModel.getDate(). A time string shorter than
                        // ten characters throws here.
                        String date = appointInfo.getAppointTime().substring(0, 10);
                        Optional<AppointDateModel> item = Stream.of(list).filter(x -> TextUtils.equals(x.getDate(), date)).findFirst();
                        if (item.isPresent()) {
                            hasSetDefultValue=true;
                            setMtAppointableRoom(item.get());
                        }
                    }

                    // otherwise start with the "please select" placeholder entry
                    if(!hasSetDefultValue){
                        // newList puts the placeholder first, but only element 0 is used. The list
                        // field keeps only the real dates.
                        AppointDateModel item=new AppointDateModel(true);
                        newList.add(item);
                        newList.addAll(list);
                        setMtAppointableRoom(newList.get(0));
                    }

                } else {
                    UtilTips.showTips(listBaseModel.getMessage());
                }

            }

            @Override
            public void onRespFailure(String code, String failReason) {
                super.onRespFailure(code, failReason);
                UtilTips.showTips(failReason);
            }
        });
    }

    /**
     * Submit is disabled first, so any date change requires a new room and time before submitting.
     * The placeholder shows a grey prompt and locks room and time. A real date gets a local room
     * list headed by a placeholder, and setRoom(placeholder) makes the user pick a room
     * explicitly.
     */
    void setMtAppointableRoom(AppointDateModel model) {
        tv_submit.setClickable(false);
        tv_submit.setEnabled(false);
        appointDateModel = model;
        if(appointDateModel.getNoSelected()){
            tv_date.setText("请选择日期");
            tv_date.setTextColor(getResources().getColor(R.color.blacktext5));
            tv_room.setClickable(false);
            tv_time.setClickable(false);
            return;

        }
        tv_date.setText(appointDateModel.getDate());
        tv_date.setTextColor(getResources().getColor(R.color.blacktext9));
        // When the date has no rooms, a tip appears and the earlier room and time, which belong to
        // another date, are cleared and locked.
        if (appointDateModel.getRooms() != null && appointDateModel.getRooms().size() > 0) {
            List<AppointRoomModel> list=new ArrayList<>();
            AppointRoomModel item=new AppointRoomModel(true);
            list.add(item);
            // This local list is discarded. The room picker in onClick reads
            // appointDateModel.getRooms() directly, so it never shows the placeholder.
            list.addAll(appointDateModel.getRooms());
            setRoom(list.get(0));
        } else {
            setRoom(new AppointRoomModel(true));
            tv_room.setClickable(false);
            UtilTips.showTips("没有可选诊室");
        }
    }

    /**
     * Makes the room view clickable. The placeholder clears and locks the time. A real room also
     * clears the time and disables submit, then triggers queryMtTimeGroup, which chooses a time and
     * so enables submit.
     */
    void setRoom(AppointRoomModel model) {

        tv_room.setClickable(true);

        appointRoomModel = model;
        if(appointRoomModel.getNoSelected()){
            tv_room.setText("请选择诊室");
            tv_time.setText("");
           tv_time.setClickable(false);
            tv_room.setTextColor(getResources().getColor(R.color.blacktext5));
            return;
        }
        tv_room.setText(appointRoomModel.getRoomName());
        tv_room.setTextColor(getResources().getColor(R.color.blacktext9));
        // The previous room's time no longer holds: submit and the time wait for this room's query.
        tv_submit.setClickable(false);
        tv_submit.setEnabled(false);
        tv_time.setText("");
        tv_time.setClickable(false);
        queryMtTimeGroup(appointRoomModel);
    }


    /**
     * In booking and change modes, this is the only place that enables submit, so a time must be
     * set before exeAppoint or changeAppoint can run.
     */
    void setTime(AppointTimeModel model) {

        appointTimeModel = model;
        tv_submit.setClickable(true);
        tv_submit.setEnabled(true);
        tv_time.setText(appointTimeModel.getPlanTimeName());
    }


    void queryMtTimeGroup(AppointRoomModel appointRoomModel) {
        // The date is read back from tv_date. setMtAppointableRoom wrote getDate() there, so this
        // equals the chosen date.
        String date = tv_date.getText().toString();
        CommonInterface.queryMtTimeGroup(adviceModel_nurse, appointRoomModel.getRoomId(), date, new AppResultCallback<AppointDateModel>(AppointDateModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<AppointDateModel> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    if (model.getData() == null) {
                        UtilTips.showTips("没有可选时间");
                        return;
                    }
                    // The response is an AppointDateModel whose items are the time groups. This
                    // local name shadows both the parameter and the field.
                    AppointDateModel appointRoomModel = model.getData();
                    if (appointRoomModel.getItems() != null && appointRoomModel.getItems().size() > 0) {
                        tv_time.setClickable(true);
                        timeList = appointRoomModel.getItems();
                        // The first time group is chosen automatically, so submit becomes enabled
                        // as soon as the query succeeds.
                        setTime(timeList.get(0));
                    } else {
                        UtilTips.showTips("没有可选诊室");
                    }
                } else {
                    UtilTips.showTips(model.getMessage());
                }
            }

            @Override
            public void onRespFailure(String code, String failReason) {
                super.onRespFailure(code, failReason);
                UtilTips.showTips(failReason);
            }

        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onClick(View view) {
        // Each date is wrapped in a DialogSelectModel labelled with getDate(). Tapping an entry
        // restarts the room and time chain through setMtAppointableRoom and closes the list.
        if (view.getId() == R.id.tv_date) {
            if (list == null) {
                UtilTips.showTips("没有可用日期");
                return;
            } else if (list.size() == 0) {
                UtilTips.showTips("没有可用日期");
                return;
            }

            List<DialogSelectModel<AppointDateModel>> models= Stream.of(list).map(x->new DialogSelectModel<AppointDateModel>(x.getDate(),x)).collect(Collectors.toList());

            DialogDateSelectAdapter dialogDateSelectAdapter = new DialogDateSelectAdapter(models);
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .adapter(dialogDateSelectAdapter, new LinearLayoutManager(getActivity()))
                    .build();
            dialog.show();

            dialogDateSelectAdapter.setOnItemClickListener((adapter, v, position) -> {
                AppointDateModel model = ((DialogSelectModel<AppointDateModel>) dialogDateSelectAdapter.getItem(position)).getT();
                setMtAppointableRoom(model);
                dialog.dismiss();
            });

        } else if (view.getId() == R.id.tv_room) {
            // Stays null until the date request succeeds, so tapping the room view earlier does
            // nothing.
            if (appointDateModel == null) {
                return;
            }
            // Shows only the server rooms for the chosen date. Picking one goes through setRoom,
            // which queries that room's time groups.
            List<DialogSelectModel<AppointRoomModel>> models=Stream.of(appointDateModel.getRooms()) .map(x->new DialogSelectModel<AppointRoomModel>(x.getRoomName(),x)).collect(Collectors.toList());
            DialogDateSelectAdapter dialogDateSelectAdapter = new DialogDateSelectAdapter(models) ;
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .adapter(dialogDateSelectAdapter, new LinearLayoutManager(getActivity()))
                    .build();
            dialog.show();
            dialogDateSelectAdapter.setOnItemClickListener((adapter, v, position) -> {
                AppointRoomModel model = ((DialogSelectModel<AppointRoomModel>) dialogDateSelectAdapter.getItem(position)).getT();
                setRoom(model);
                dialog.dismiss();
            });

        } else if (view.getId() == R.id.tv_time) {
            // Stays null until a time query succeeds. Afterwards it keeps the last room's times
            // until another query replaces it.
            if (timeList == null) {
                return;
            }
            List<DialogSelectModel<AppointTimeModel>> models=Stream.of(timeList) .map(x->new DialogSelectModel<AppointTimeModel>(x.getPlanTimeName(),x)).collect(Collectors.toList());

            DialogDateSelectAdapter dialogDateSelectAdapter = new DialogDateSelectAdapter(models);
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .adapter(dialogDateSelectAdapter, new LinearLayoutManager(getActivity()))
                    .build();
            dialog.show();

            dialogDateSelectAdapter.setOnItemClickListener((adapter, v, position) -> {
                AppointTimeModel model = ((DialogSelectModel<AppointTimeModel>) dialogDateSelectAdapter.getItem(position)).getT();
                setTime(model);
                dialog.dismiss();
            });

        } else if (view.getId() == R.id.tv_submit) {
            // Chooses the request from the option type read in onCreateView.
            if (optionType == 2) {
                cancelAppoint();
            } else if (optionType == 1) {
                changeAppoint();
            } else if (optionType == 0) {
                exeAppoint();
            }

        }
    }

    /**
     * Submit is disabled while the request is outstanding so it cannot be sent twice, and both
     * callbacks enable it again. On success the listener gets an empty string, the server's notice
     * is shown and the sheet closes.
     */
    void exeAppoint() {
        tv_submit.setClickable(false);
        tv_submit.setEnabled(false);
        CommonInterface.execMtAppoint(adviceModel_nurse, appointDateModel, appointRoomModel, appointTimeModel, new AppResultCallback<APpointExeResultModel>(APpointExeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<APpointExeResultModel> baseModel) {
                super.onRespObjSuccess(baseModel);
                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);

                if (baseModel.isSuccess()) {
                    if (dialogCallbackListener != null) {
                        dialogCallbackListener.submitSuccess("");
                    }
                    UtilTips.showTips(baseModel.getData().getNotice());
                    dismiss();
                } else {
                    UtilTips.showTips(baseModel.getMessage());
                }
            }

            @Override
            public void onRespFailure(String code, String failReason) {
                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);
                UtilTips.showTips(failReason);

            }
        });
    }

    /**
     * Sends only the advice record. On success the listener is told and the sheet closes.
     */
    void cancelAppoint() {

        tv_submit.setClickable(true);
        tv_submit.setEnabled(true);

        CommonInterface.cancelMtAppoint(adviceModel_nurse, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> baseModel) {
                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);

                if (baseModel.isSuccess()) {
                    if (dialogCallbackListener != null) {
                        dialogCallbackListener.submitSuccess("");
                    }
                    dismiss();
                }
                // The server message is shown whether or not the cancel succeeded.
                UtilTips.showTips(baseModel.getMessage());
            }

            @Override
            public void onRespFailure(String code, String failReason) {
                super.onRespFailure(code, failReason);

                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);
            }
        });

    }

    /**
     * Works like exeAppoint but calls changeMtAppoint with the newly chosen date, room and time.
     * Submit is disabled during the request and enabled again in both callbacks.
     */
    void changeAppoint() {

        tv_submit.setClickable(false);
        tv_submit.setEnabled(false);

        CommonInterface.changeMtAppoint(adviceModel_nurse, appointDateModel, appointRoomModel, appointTimeModel, new AppResultCallback<APpointExeResultModel>(APpointExeResultModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<APpointExeResultModel> baseModel) {
                super.onRespObjSuccess(baseModel);

                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);

                if (baseModel.isSuccess()) {
                    if (dialogCallbackListener != null) {
                        dialogCallbackListener.submitSuccess("");
                    }
                    UtilTips.showTips(baseModel.getData().getNotice());
                    dismiss();
                } else {
                    UtilTips.showTips(baseModel.getMessage());
                }
            }

            @Override
            public void onRespFailure(String code, String failReason) {
                tv_submit.setClickable(true);
                tv_submit.setEnabled(true);
                UtilTips.showTips(failReason);

            }
        });

    }

}
