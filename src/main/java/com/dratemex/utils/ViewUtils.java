/*
 * Holds static View helpers. Three of them size ListView and ExpandableListView by measuring their
 * rows so the lists can sit inside a scrolling parent. Others cover pointer-index extraction from
 * a MotionEvent action, posting on the next animation frame, watermark overlays and an
 * exit-confirm dialog that finishes the Activity with a result. The expand and collapse helpers
 * change the current height by a delta instead of recomputing it, so they must be called in
 * matching pairs.
 */
package com.dratemex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dratemex.mvp.R;
import com.dratemex.widget.WaterMarkDrawable;
import com.cyrorel.lib.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制等View相关的工具类
 */
public class ViewUtils {

    /**
     * 动态设置ListView 的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        // Without an adapter there are no rows to measure, so the current layout height is kept.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;// listView子项的实际高度
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh and measured with spec 0, which is UNSPECIFIED, so it
            // reports its natural height. For example, three 50 px rows with a 2 px divider give a
            // height of 150 + 2 × 2 = 154.
            View listItem = adapter.getView(i, null, listView);
            // 测量子View 的宽高
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight(); // 统计ListView 所有子项的高度
        }

        // 需要更改最终ListView 的高度。
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // ListView 的高度等于所有子View高度 + 分割线高度*(子项数-1)
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


    /**
     * 设置可扩展ListView 的高度
     *
     * @param listView
     */
    public static void setExpandalbeListViewHeightBasedOnChildren(ExpandableListView listView) {
        // ExpandableListView's getAdapter returns the flattened adapter, so only group rows and
        // currently expanded child rows are counted. The explicit requestLayout forces the new
        // height to be applied.
        ListAdapter listAdapter = listView.getAdapter();
        int count = listAdapter.getCount();
        int totalHeight = 0;// listView子项的实际高度
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 测量子View 的宽高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计ListView 所有子项的高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();

    }


    /**
     * 重新计算ExpandableListView 的高度 ，item项展开
     *
     * @param expandableListView
     * @param position
     */
    public static void setExpandedListViewHeightBasedOnChildren(ExpandableListView expandableListView, int position) {
        // Only child 0 is inflated and measured, and its height is counted once for each child in
        // the group. For example, four children with a 60 px first child add 240 px to the height
        // the view already has.
        ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // 需要更改最终ListView 的高度。
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        int totalHeight = 0;
        View childItem = adapter.getChildView(position, 0, true, null, expandableListView);
        childItem.measure(0, 0);

        for (int i = 0; i < adapter.getChildrenCount(position); i++) {
            totalHeight += childItem.getMeasuredHeight(); // 统计该组所有子项的高度
        }
        params.height += totalHeight; // 高度加上展开的子项高度
        expandableListView.setLayoutParams(params);
    }

    /**
     * 重新计算ExpandableListView 的高度 ，item项折叠
     *
     * @param expandableListView
     * @param position
     */
    public static void setCollapseListViewHeightBasedOnChildren(ExpandableListView expandableListView, int position) {
        // Mirrors the expand helper by subtracting the same child-0-based total. Calling it after
        // the matching expand call returns the height to its earlier value.
        ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        // 需要更改最终ListView 的高度。
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        int totalHeight = 0;
        View childItem = adapter.getChildView(position, 0, true, null, expandableListView);
        childItem.measure(0, 0);

        for (int i = 0; i < adapter.getChildrenCount(position); i++) {
            totalHeight += childItem.getMeasuredHeight(); // 统计该组所有子项的高度
        }
        params.height -= totalHeight; // 高度减去折叠的子项高度
        expandableListView.setLayoutParams(params);
    }


    /**
     * The action runs just before the next animation frame is drawn, not immediately.
     */
    public static void postOnAnimation(View v, Runnable action) {
        postOnAnimationJellyBean(v, action);
    }

    private static void postOnAnimationJellyBean(View v, Runnable action) {
        v.postOnAnimation(action);
    }


    /**
     * Gets the pointer index from the high byte of the action. For example, ACTION_POINTER_DOWN
     * for the second pointer is 0x0105, which masked with 0xff00 and shifted right by 8 gives 1.
     */
    public static int getPointerIndex(int action) {
        return getPointerIndexHoneyComb(action);
    }


    /**
     * The inflated watermark layout is added as the last child of the content frame, so it draws
     * over all existing content. The method always returns true, and it does not check for an
     * empty name.
     */
    public static boolean showWaterMarkView(Activity activity, String waterMarkName) {

        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_water_mark, null);
        View foreGround = view.findViewById(R.id.fl_water_mark);

        List<String> mList = new ArrayList<>();
        mList.add(waterMarkName);
        LogUtils.e("----------水印：" + waterMarkName);
        foreGround.setBackground(new WaterMarkDrawable(activity, mList, 315, 16));
        content.addView(view);
        return true;
    }


    /**
     * Sets the watermark as the View's foreground, so it draws over that View's own content.
     * Nothing is added when the View is null or the name is empty.
     */
    public static void addWaterMark(Activity activity, View view, String waterMarkName) {
        if (view == null || TextUtils.isEmpty(waterMarkName)) {
            return;
        }
        List<String> mList = new ArrayList<>();
        mList.add(waterMarkName);
        view.setForeground(new WaterMarkDrawable(activity, mList, 45, 16));
    }

    //显示退出确认对话框，确认后带结果关闭当前Activity
    public static void showExitDialogResultBack(final Context context, final Bundle dataInfo) {
        // The Context must be an Activity because it is cast. setResult runs before finish so the
        // caller receives RESULT_OK with the extras from dataInfo. The dialog is dismissed before
        // the Activity finishes so its window does not outlive the Activity.
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage("确认退出吗？");
        ad.setTitle("提示");
        ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {

                Intent intent = new Intent();
                ((Activity) context).setResult(Activity.RESULT_OK, intent.putExtras(dataInfo));
                dialog.dismiss();
                shutdown(context);
            }
        });
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        ad.create().show();
    }

    //关闭当前Activity
    public static void shutdown(Context context) {
        ((Activity) context).finish();
    }


    /**
     * Gives the same result as getPointerIndexHoneyComb.
     */
    private static int getPointerIndexEclair(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    private static int getPointerIndexHoneyComb(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

}
