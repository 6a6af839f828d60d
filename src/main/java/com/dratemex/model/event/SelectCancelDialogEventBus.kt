package com.dratemex.model.event

import com.dratemex.model.SelectDialogModel

/**
 * Description: 选择取消对话框EventBus
 * @param item 选择条目
 * @constructor
 */
class SelectCancelDialogEventBus(var item: SelectDialogModel)
