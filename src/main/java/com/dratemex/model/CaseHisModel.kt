/*
 * Child record row under a group: item type 1 sets it apart from group rows, which are type 0, and
 * every field is a string that starts empty.
 */
package com.dratemex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class CaseHisModel : MultiItemEntity {
    var doctorName = ""//医生姓名,住院病历无
    var urlType = ""//0 PDF，1 html
    var documentId = ""//病历Id
    var knowType = ""//病种id
    var knowNotePdf = ""//是否为PDF0 HTML 1 PDF。
    var time = ""
    var title = ""//病历名称
    var type = ""//门病历/住院病历/检查病历/会诊病历/体检病历/自定义病历 （所属父标题）
    var url = ""//URL地址,空表示url一致

    override fun getItemType(): Int {
        return 1
    }
}
