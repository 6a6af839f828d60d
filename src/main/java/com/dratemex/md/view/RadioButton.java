/*
 * Builds a tab-like item from an inflated layout holding an icon, a label, a count badge and a
 * dot. setRadioButton stores the selected and unselected drawable ids and applies one set of icon
 * and text colour. setSelected switches between those two looks, so it depends on setRadioButton
 * having run first. The badge and dot are shown or hidden on their own through setNum and setDot.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

public class RadioButton extends LinearLayout {
	private RadioButton tempRadioButton;
	private TextView textView;
	private TextView numtv;
	private View tv_radio_dot;
	private ImageView imageView;
	private Context context;
	private int index = 0;
	private int id_2 = 0;
	String text;
	int unselect;
	int select;
	boolean isSelected = false;

	public RadioButton(Context context) {
		this(context, null);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.radiobutton_item, this,
				true);
		// In the layout editor preview, the child lookups are skipped, so all child view fields
		// stay null there.
		if (isInEditMode()) {
			return;
		}
		imageView = (ImageView) findViewById(R.id.iv_radio_item);
		textView = (TextView) findViewById(R.id.tv_radio_item);
		numtv = (TextView) findViewById(R.id.tv_radio_num);
		tv_radio_dot = findViewById(R.id.tv_radio_dot);

	}

	public void setRadioButton(String text, int unselect, int select,
			OnClickListener onClickListener) {
		this.text = text;
		this.unselect = unselect;
		this.select = select;

		textView.setText(text);
		if (isSelected) {
			imageView.setBackgroundResource(select);
			textView.setTextColor(context.getResources().getColor(
					R.color.bluetext2));
		} else {
			imageView.setBackgroundResource(unselect);
			textView.setTextColor(context.getResources().getColor(
					R.color.blacktext2));
		}
		setOnClickListener(onClickListener);

	}

	@Override
	public void setSelected(boolean selected) {
		if (selected) {
			// Draws from the ids stored by setRadioButton; before that call both are 0, which
			// clears the icon background.
			imageView.setBackgroundResource(select);
			textView.setTextColor(context.getResources().getColor(
					R.color.bluetext2));
		} else {
			imageView.setBackgroundResource(unselect);
			textView.setTextColor(context.getResources().getColor(
					R.color.blacktext2));
		}
	}

	public void SetImage(Drawable drawable2) {
		if (drawable2 != null) {
			imageView.setBackground(drawable2);
		}
	}

	public void setNum(String num) {
		// Null and "0" hide the badge; any other text shows it.
		if (num != null && !num.equals("0")) {
			try {
				// Values above 99 are capped, so "150" shows as "99+". Text that does not parse is
				// printed as a stack trace and then shown unchanged.
				int i = Integer.parseInt(num);
				if (i > 99) {
					num = "99+";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			numtv.setVisibility(View.VISIBLE);
			numtv.setText(num);
		} else {
			numtv.setVisibility(View.GONE);
		}
	}

	public void setDot(boolean visi) {
		if (visi) {
			tv_radio_dot.setVisibility(View.VISIBLE);
		} else {
			tv_radio_dot.setVisibility(View.GONE);
		}
	}

	public String getNum() {
		// An empty badge reads back as "0", the same value that setNum treats as hidden.
		String num = numtv.getText().toString().trim();
		if (num == null || "".equals(num))
			num = "0";
		return num;
	}

	public void setText(String str) {
		textView.setText(str);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public String getText() {
		return textView.getText().toString();
	}
}
