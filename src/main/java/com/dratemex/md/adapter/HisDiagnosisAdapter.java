/*
 * Lists HisDiagnosis entries in single-TextView rows, each showing its diagnosis name. Tapping the
 * text reports the row position and R.id.textView through the shared click interface. The caller,
 * which holds the same list, then looks up the chosen entry by that position.
 */
package com.dratemex.md.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.model.HisDiagnosis;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class HisDiagnosisAdapter extends BaseAdapter {

    private Context context;
    private List<HisDiagnosis> hisDianosis;

    private OnAdapterClickInterface onAdapterClickInterface;

    public HisDiagnosisAdapter(Context context, List<HisDiagnosis> hisDianosis, OnAdapterClickInterface onAdapterClickInterface) {
        this.context = context;
        this.hisDianosis = hisDianosis;
        this.onAdapterClickInterface = onAdapterClickInterface;
    }

    @Override
    public int getCount() {
        return hisDianosis.size();
    }

    @Override
    public Object getItem(int position) {
        return hisDianosis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row root's layout params are not resolved against
            // the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.simple_textview, null);
            viewHolder.textView = (TextView) view.findViewById(R.id.textView);
            // Caching the holder on the tag lets recycled rows skip findViewById.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // With an empty list getCount is zero, so this guard only matters if getView is called
        // directly.
        if (hisDianosis.size() > 0){
            viewHolder.textView.setText(hisDianosis.get(position).getDIAGNOSIS_NAME());
            // The listener is set on the text rather than the row, and it is replaced on each bind
            // so a recycled view reports its current position.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterClickInterface.onClick(position, R.id.textView, true);
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        TextView textView;
    }
}
