/*
 * Bean holding two String settings with plain getters and setters. Unlike the other models here,
 * the fields have no initial value and the getters do not swap null for "", so callers may get
 * null.
 */
package com.dratemex.md.modules.execute.model;

public class ConfigNursingExecBtn  {

    private String is_open_nursing_tap_btn_exec;
    private String exec_dept_id;

    public String getIs_open_nursing_tap_btn_exec() {
        return is_open_nursing_tap_btn_exec;
    }

    public void setIs_open_nursing_tap_btn_exec(String is_open_nursing_tap_btn_exec) {
        this.is_open_nursing_tap_btn_exec = is_open_nursing_tap_btn_exec;
    }

    public String getExec_dept_id() {
        return exec_dept_id;
    }

    public void setExec_dept_id(String exec_dept_id) {
        this.exec_dept_id = exec_dept_id;
    }
}
