package com.dratemex.md.schedule.activity;

public class ScheduleView extends com.dratemex.md.base.BaseActivity {
}
