/*
 * Lays out one month of duty arrangements as cells of a week grid. initData builds one Arrange per
 * day of the month, overwrites the days that arranges1 has entries for, and prepends empty Arrange
 * cells so day one lands in its weekday column. getView shows each day's duty name, or "休" when
 * there is none. It highlights the constructor's day when the shown month matches
 * GlobalVar.THEDATE, and reports taps on real days through OnAdapterClickInterface.
 * notifyDataSetChanged reruns initData, so callers may replace calendar1 or arranges1 and then
 * call it.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.Arrange;
import com.dratemex.nurseinternet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyCalendarAdapter extends BaseAdapter {
    private Context context;
    public Calendar calendar1;
    public List<Arrange> arranges1;
    /**
     * Final cells, leading blanks first and then one per day; getItem, getCount and getView all
     * index into it.
     */
    private Arrange[] myArranges;
    /**
     * Leading blank cells, null when the month needs none; getView and the click handler use its
     * length as the offset between position and day.
     */
    Arrange[] paddingCells=null;
    Arrange[] dayCells=null;
    int month;
    private OnAdapterClickInterface onAdapterClickInterface;
    private int day;
    private int tempmonth;
    private int tempyear;
    private int year;

    public MyCalendarAdapter(Context context, Calendar calendar1, List<Arrange> arranges1, OnAdapterClickInterface onAdapterClickInterface,int day) {
        Log.i("MyCalendarAdapter",calendar1.getTime().toString());
        this.context = context;
        this.calendar1 = calendar1;
        this.arranges1=arranges1;
        this.onAdapterClickInterface=onAdapterClickInterface;
        // Stored zero-based so it can be added directly to the padding length to find the cell to
        // highlight.
        this.day=day-1;

        try {
            // Date.getMonth is zero-based like Calendar.MONTH, so tempmonth and month compare
            // directly; if THEDATE fails to parse, tempmonth stays 0.
            java.util.Date thedate=new SimpleDateFormat("yyyy-MM-dd").parse(GlobalVar.THEDATE);
            tempmonth=thedate.getMonth();
            tempyear=thedate.getYear();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initData();
    }

    private void initData() {
        int firstDayOfWeek =calendar1.getFirstDayOfWeek();
        int dayOfMonthCount=calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The weekday of calendar1's current date decides the padding, so calendar1 is expected to
        // be set to the first day of the month.
        int firstDay =calendar1.get(Calendar.DAY_OF_WEEK);
        year=calendar1.getTime().getYear();
        month=calendar1.get(Calendar.MONTH);
        Log.i("weekday",String.valueOf(firstDay));


        dayCells=new Arrange[dayOfMonthCount];
        for(int i=0;i<dayOfMonthCount;i++){
            dayCells[i]=new Arrange(String.valueOf(i+1));
        }
        for(int i=0;i<arranges1.size();i++){
            // Each arrangement replaces the placeholder for its day, so a day string "5" lands at
            // index 4. A later entry for the same day wins, and a day outside 1..dayOfMonthCount
            // or a non-numeric one throws.
            dayCells[Integer.parseInt(arranges1.get(i).getOnduty_date_day())-1]=arranges1.get(i);
        }
        // Blank cells before the first day so that weeks start on Monday
        if(firstDay==1){
            // DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday needs six blank cells to
            // put day one in the last column.
            paddingCells=new Arrange[6];
            for(int i=0;i<6;i++)
                paddingCells[i]=new Arrange();
            myArranges=new Arrange[paddingCells.length+dayCells.length];
            System.arraycopy(paddingCells,0,myArranges,0,paddingCells.length);
            System.arraycopy(dayCells,0,myArranges,paddingCells.length,dayCells.length);
        }
        else if(firstDay==2){
            // A month starting on Monday (2) needs no padding.
            paddingCells=null;
            myArranges=new Arrange[dayCells.length];
            System.arraycopy(dayCells,0,myArranges,0,dayCells.length);

        }
        else if(firstDay>2){
            // Tuesday (3) through Saturday (7) need firstDay-2 blanks; for example, a month
            // starting on Thursday (5) gets 3.
            paddingCells=new Arrange[firstDay-2];
            for(int i=0;i<paddingCells.length;i++)
                paddingCells[i]=new Arrange();
            myArranges=new Arrange[paddingCells.length+dayCells.length];
            System.arraycopy(paddingCells,0,myArranges,0,paddingCells.length);
            System.arraycopy(dayCells,0,myArranges,paddingCells.length,dayCells.length);
        }

    }

    @Override
    public int getCount() {
        return myArranges.length;
    }

    @Override
    public Object getItem(int position) {
        return myArranges[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        View view=convertView;
        if(convertView==null){
            view= LayoutInflater.from(context).inflate(R.layout.adapter_calendar_gridview,null);
            holder=new ViewHolder();
            holder.arrange=(TextView)view.findViewById(R.id.arrange);
            holder.date=(TextView)view.findViewById(R.id.date);
            holder.ll_calendar_item=(LinearLayout)view.findViewById(R.id.ll_calendar_item);
            view.setTag(holder);
        }
        else {
            holder=(ViewHolder)view.getTag();
        }
        // Blank padding cells also have no duty name, so they get these settings first and lose
        // their text below.
        if(myArranges[position].getOnduty_name()==null){
            holder.arrange.setText("休");
            holder.arrange.setTextColor(context.getResources().getColor(R.color.greentext));
            holder.ll_calendar_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.date.setTextColor(context.getResources().getColor(R.color.blacktext));
        }
        else {
            holder.arrange.setText(myArranges[position].getOnduty_name());
            holder.arrange.setTextColor(context.getResources().getColor(R.color.redtext));
            holder.ll_calendar_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.date.setTextColor(context.getResources().getColor(R.color.blacktext));
        }
        // Padding cells carry no day, so both labels are emptied; only cells built from dayCells show
        // a date.
        if(myArranges[position].getOnduty_date_day()==null){
            holder.date.setText("");
            holder.arrange.setText("");
        }
        else{
            holder.date.setText(String.valueOf(myArranges[position].getOnduty_date_day()));
        }
        // Highlights only in the month of THEDATE; for example, four blank cells and a constructor
        // day of 10 give day 9 plus 4, so position 13 is highlighted.
        if(tempyear==year&&tempmonth==month&&position==day+(paddingCells==null? 0 :paddingCells.length)){
            holder.ll_calendar_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.title_button_selector));
            holder.date.setTextColor(context.getResources().getColor(R.color.white));
            holder.arrange.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.ll_calendar_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions below paddingCells.length are blank cells with no day string, which
                // Integer.parseInt could not read, so taps there are ignored. Other taps send the
                // position, the day number and true.
                if(paddingCells!=null){
                    if(paddingCells.length>position){

                    }
                    else {
                        onAdapterClickInterface.onClick(position,Integer.parseInt(myArranges[position].getOnduty_date_day()),true);
                    }
                }
                else {
                    onAdapterClickInterface.onClick(position,Integer.parseInt(myArranges[position].getOnduty_date_day()),true);
                }

            }

        });
        return view;
    }

    class ViewHolder{
        TextView arrange;
        TextView date;
        LinearLayout ll_calendar_item;
    }

    /**
     * Call this after changing calendar1 or arranges1 so the cell array and getCount reflect the
     * new month.
     */
    public void notifyDataSetChanged() {
        initData();
        super.notifyDataSetChanged();
    }
}
