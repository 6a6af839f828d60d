package com.dratemex.model.event

/**
 * Description:敏感测试确定 EventBus
 * @property sure Boolean
 * @property code String
 * @property time String
 * @property patInHosId String
 * @constructor
 */
class SureDialogEventBus(var sure: Boolean, var code: String, var time: String, var patInHosId: String)
