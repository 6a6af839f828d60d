package com.dratemex.md.schedule.activity;

public class CalendarActivity extends com.dratemex.md.base.BaseActivity {
}
