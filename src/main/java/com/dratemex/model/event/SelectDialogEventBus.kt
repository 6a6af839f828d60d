package com.dratemex.model.event

import com.dratemex.model.SelectDialogModel

/**
 * Description: 选择对话框条目
 * @param item 选择条目
 * @constructor
 */
class SelectDialogEventBus(var item: SelectDialogModel)
