/*
 * Holds one bed's order-marker state: unexecuted and rescue counts, the patient's in-hospital id,
 * the list of badge marks and a selection flag, serializable as a whole.
 */
package com.dratemex.model

import java.io.Serializable

/**
 *
 * @Description：床位医嘱标记状态实体类
 */
class BedInfoStateModel : Serializable{
    //未执行条数
    var SACountNum = 0

    //抢救条数（红点）
    var SACOUNTNUM = 0
    var PAT_IN_HOS_ID = ""

    //控制列表右上角的红点
    //LIS	  检验
    //RIS	  检查
    //YZ	  医嘱
    //CL	  处理
    //NRJH	护理级护
    //TXYH	特巡医嘱
    //TXHL	特巡护理
    //MZ	  麻醉
    //CD	  出凝血
    //ZK	  重卡护理
    var mark: List<BedInfoStateItemModel>? = emptyList()

    //isCheck   默认 不选中  1. 选中
    var isCheck = ""
}
