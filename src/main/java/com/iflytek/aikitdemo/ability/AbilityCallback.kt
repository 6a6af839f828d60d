/*
 * Callbacks for one ability task: begin, end, a result string, or an error carrying an integer
 * code and an optional throwable.
 */
package com.iflytek.aikitdemo.ability

interface AbilityCallback {
    /**
     * Called when the task starts.
     */
    fun onAbilityBegin()

    /**
     * 子任务运行结束时回调
     */
    fun onAbilityEnd()

    /**
     * Raised when an exception occurs in the ability execution.
     * @param code 错误码
     */
    fun onAbilityError(code: Int, error: Throwable?)

    /**
     * 子任务执行结束回调
     * @param result 结果
     */
    fun onAbilityResult(result: String?)
}
