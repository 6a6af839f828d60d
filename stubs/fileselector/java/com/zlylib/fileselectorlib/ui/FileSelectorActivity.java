// Stand-in for FileSelector (com.zlylib.fileselectorlib): browses the shared storage folder by folder, showing
// folders and the files whose extension was asked for; tapping files marks them (up to the maximum) and the confirm
// word returns them as "extra_result_selection".
package com.zlylib.fileselectorlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zlylib.fileselectorlib.FileSelector;
import com.zlylib.fileselectorlib.bean.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileSelectorActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "fileselector_max_count";
    public static final String EXTRA_FILE_TYPES = "fileselector_file_types";
    public static final String EXTRA_TITLE_COLOR = "fileselector_title_color";
    public static final String EXTRA_TITLE_LEFT_COLOR = "fileselector_title_left_color";
    public static final String EXTRA_TITLE_RIGHT_COLOR = "fileselector_title_right_color";

    private final List<File> mEntries = new ArrayList<>();
    private final ArrayList<EssFile> mSelected = new ArrayList<>();
    private File mRoot;
    private File mDir;
    private int mMaxCount;
    private List<String> mTypes;
    private TextView mTitle;
    private ArrayAdapter<File> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        String[] types = getIntent().getStringArrayExtra(EXTRA_FILE_TYPES);
        mTypes = new ArrayList<>();
        if (types != null) {
            for (String t : types) {
                mTypes.add(t.toLowerCase(Locale.ROOT));
            }
        }
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#FF1E88E5"));
        int pad = (int) (12 * dp);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = word("返回", EXTRA_TITLE_LEFT_COLOR);
        back.setOnClickListener(v -> goUp());
        mTitle = word("选择文件", EXTRA_TITLE_COLOR);
        mTitle.setGravity(Gravity.CENTER);
        TextView ok = word("确定", EXTRA_TITLE_RIGHT_COLOR);
        ok.setOnClickListener(v -> confirm());
        bar.addView(back);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, mEntries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                File f = getItem(position);
                boolean chosen = isChosen(f);
                tv.setText((f.isDirectory() ? "[" + f.getName() + "]" : (chosen ? "✓ " : "") + f.getName()));
                tv.setBackgroundColor(chosen ? Color.parseColor("#FFBBDEFB") : Color.TRANSPARENT);
                return tv;
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(mEntries.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        mRoot = Environment.getExternalStorageDirectory();
        show(mRoot);
    }

    private TextView word(String text, String colorExtra) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(16);
        int res = getIntent().getIntExtra(colorExtra, 0);
        tv.setTextColor(res != 0 ? ContextCompat.getColor(this, res) : Color.WHITE);
        return tv;
    }

    private boolean isChosen(File f) {
        for (EssFile e : mSelected) {
            if (e.getAbsolutePath().equals(f.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private boolean wanted(File f) {
        if (f.isHidden()) {
            return false;
        }
        if (f.isDirectory() || mTypes.isEmpty()) {
            return true;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && mTypes.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private void show(File dir) {
        mDir = dir;
        mEntries.clear();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (wanted(f)) {
                    mEntries.add(f);
                }
            }
        }
        mTitle.setText(dir == null || dir.equals(mRoot) ? "选择文件" : dir.getName());
        mAdapter.notifyDataSetChanged();
    }

    private void onPick(File f) {
        if (f.isDirectory()) {
            show(f);
            return;
        }
        if (isChosen(f)) {
            for (int i = mSelected.size() - 1; i >= 0; i--) {
                if (mSelected.get(i).getAbsolutePath().equals(f.getAbsolutePath())) {
                    mSelected.remove(i);
                }
            }
        } else if (mSelected.size() >= mMaxCount) {
            if (mMaxCount == 1) {
                mSelected.clear();
                mSelected.add(new EssFile(f));
            } else {
                Toast.makeText(this, "最多可选" + mMaxCount + "个文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            mSelected.add(new EssFile(f));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void goUp() {
        if (mDir == null || mDir.equals(mRoot) || mDir.getParentFile() == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            show(mDir.getParentFile());
        }
    }

    @Override
    public void onBackPressed() {
        goUp();
    }

    private void confirm() {
        if (mSelected.isEmpty()) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(FileSelector.EXTRA_RESULT_SELECTION, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }
}
