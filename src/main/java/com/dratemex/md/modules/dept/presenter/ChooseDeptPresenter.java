/*
 * Builds the department-picker data. getDeptList passes the current user's stored department data
 * to the view synchronously. parseHospitalDept first calls parseGroupDept, which groups
 * departments by the pair groupId and hospitalId, then groups those groups by hospitalId. Each
 * call creates new lists in the fields rather than changing a list it already returned.
 */
package com.dratemex.md.modules.dept.presenter;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.dept.view.ChooseDeptView;
import com.dratemex.model.DeptGroupModel;
import com.dratemex.model.DeptHospitalModel;
import com.dratemex.model.DeptModel;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 选择科室的Presenter
 */
public class ChooseDeptPresenter extends BasePresenter<ChooseDeptView> {

    List<DeptGroupModel> deptGroupList = new ArrayList<>();
    List<DeptHospitalModel> hospitalGroupList = new ArrayList<>();
    DeptGroupModel deptGroupModel = new DeptGroupModel();
    DeptHospitalModel deptHospitalModel = new DeptHospitalModel();

    public ChooseDeptPresenter(ChooseDeptView baseView) {
        super(baseView);
    }

    public void getDeptList() {
        BaseModel baseModel = new BaseModel();
        baseModel.setData(EimApplication.getCurrentUser().getIsoData());
        getBaseView().onSuccess(baseModel);
    }

    // 按照groupId，hospitalId分组
    public List<DeptGroupModel> parseGroupDept(List<DeptModel> deptModelList) {
        deptGroupList = new ArrayList<>();
        deptGroupModel = new DeptGroupModel();
        // Each department is matched by a linear search over the groups built so far, so groups
        // keep the order in which their first department appears.
        Stream.of(deptModelList).forEach(deptModel -> { // 对全部的数据进行循环
            AtomicInteger intGroupId = new AtomicInteger(-1);
            Stream.of(deptGroupList).filterIndexed((position, bean) -> { // 获取的是在哪一组
                // The key joins groupId and hospitalId with a comma: group 3 in hospital 7 gives
                // "3,7", so the same group in hospital 8 gives "3,8" and forms a separate group.
                if (TextUtils.equals(deptModel.getGroupId() + "," + deptModel.getHospitalId(), bean.getGroupId() + "," + bean.getHospitalId())) {
                    // The AtomicInteger lets the lambda record the matching index; it stays -1
                    // when no group matches.
                    intGroupId.set(position);
                    return true;
                }
                return false;
            }).findFirst();
            if (intGroupId.get() > -1) { // 存在
                deptGroupList.get(intGroupId.get()).addSubItem(deptModel);
            } else {
                // A new group copies its hospital and group ids and names from the first
                // department that falls into it.
                deptGroupModel = new DeptGroupModel();
                deptGroupModel.setHospitalId(deptModel.getHospitalId());
                deptGroupModel.setHospitalName(deptModel.getHospitalName());
                deptGroupModel.setGroupId(deptModel.getGroupId());
                deptGroupModel.setGroupName(deptModel.getGroupName());
                deptGroupModel.addSubItem(deptModel);
                deptGroupList.add(deptGroupModel);
            }
        });
        return deptGroupList;
    }

    // 先按照groupId，hospitalId分组，再按照hospitalId分组
    public List<DeptHospitalModel> parseHospitalDept(List<DeptModel> deptModelList) {
        deptHospitalModel = new DeptHospitalModel();
        hospitalGroupList = new ArrayList<>();
        Stream.of(parseGroupDept(deptModelList)).forEach(deptGroupModel -> { // 对全部的数据进行循环
            AtomicInteger intGroupId = new AtomicInteger(-1);
            Stream.of(hospitalGroupList).filterIndexed((position, bean) -> { // 获取的是在哪一组
                // Only hospitalId is compared here, so groups with different groupIds in the same
                // hospital end up under one hospital entry.
                if (TextUtils.equals(deptGroupModel.getHospitalId(), bean.getHospitalId())) {
                    intGroupId.set(position);
                    return true;
                }
                return false;
            }).findFirst();
            if (intGroupId.get() > -1) { // 存在
                hospitalGroupList.get(intGroupId.get()).addSubItem(deptGroupModel);
            } else {
                deptHospitalModel = new DeptHospitalModel();
                deptHospitalModel.setHospitalId(deptGroupModel.getHospitalId());
                deptHospitalModel.setHospitalName(deptGroupModel.getHospitalName());
                deptHospitalModel.addSubItem(deptGroupModel);
                hospitalGroupList.add(deptHospitalModel);
            }
        });
        return hospitalGroupList;
    }

}
