/*
 * Shows a tab-style button built from an inflated layout holding a top icon, a text label and a
 * numeric badge. Attributes are read once in init, drawn into the child views, and the selection
 * flag then decides the label color and which icon is shown. Clicking toggles that flag and
 * notifies the check listener. Icons come either from two drawables or, when network icons are on,
 * from two URLs handed to an HImageLoader. Most setters only store values, so callers must call
 * update() or change the selection before they show.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.views.loader.HImageLoader;

public class HBadgeRadioButton extends FrameLayout {
    public interface OnCheckChangeListener {
        public void onCheckChange(HBadgeRadioButton hBadgeRadioButton, boolean isCheck);
    }

    private TextView badgeView;
    private TextView textView;
    private ImageView mTopImageIcon;
    /**
     * Kept from init.
     */
    private Context context;
    private final int id_2 = 0;
    OnCheckChangeListener mOnCheckChangeListener;

    /**
     * Used only in network-icon mode; until it is set, that mode shows no icon.
     */
    private HImageLoader mImageLoader;
    private String mSelectUrl, mUnSelectUrl;

    /**
     * Held here rather than in the View's own selected state; the click toggle, setSelected and
     * every redraw read this field.
     */
    boolean isSelected = false;
    /**
     * Resource ids used only by setRadioButton as icon backgrounds.
     */
    int unSelect, select;
    String text;
    //是否采用网络图标
    boolean zhNetIcon = false;
    private Drawable mSelectDrawable;//选中时的图标
    private Drawable mUnSelectDrawable;//未选中时的图标


    //可以从attribute中获取的属性
    private int selectTextColor = Color.BLUE;//选中时的字体颜色
    private int unSelectTextColor = Color.BLACK;//未选中时的字体颜色

    private final int BADGE_TEXT_SIZE_DEFAULT = 10;//徽标文字大小
    private int badgeTextColor = Color.WHITE;//徽标文字颜色
    private int badgeBgColor = Color.parseColor("#e84d3e");//徽标背景色

    private final int SIZE_DEFAULT = 14;//提示文字默认大小
    private int textSize = SIZE_DEFAULT;//提示文字大小

    /**
     * Treated as pixels: the attribute default is returned unconverted and drawBadge applies it
     * with COMPLEX_UNIT_PX.
     */
    private int badgeTextSize = BADGE_TEXT_SIZE_DEFAULT;
    private final int ICON_TEXT_DIS = 8; //图标和文字之间的距离 单位 px
    /**
     * Top margin of the label in pixels, i.e. the gap between icon and text.
     */
    private int badgeIconDis = ICON_TEXT_DIS;
    private final int TOP_IMAGE_SIZE = 25; //图标的大小
    private int iconSize = TOP_IMAGE_SIZE;//图标大小

    @Deprecated
    public void setRadioButton(String text, int unSelect, int select, OnClickListener onClickListener) {
        this.text = text;
        this.unSelect = unSelect;
        this.select = select;
        textView.setText(text);
        if (isSelected) {
            mTopImageIcon.setBackgroundResource(select);
            textView.setTextColor(selectTextColor);
        } else {
            mTopImageIcon.setBackgroundResource(unSelect);
            textView.setTextColor(unSelectTextColor);
        }
        if (onClickListener != null) {
            this.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only stored; applied on the next updateTopImage, through setSelected, update or a click.
     */
    public HBadgeRadioButton setSelectDrawable(Drawable selectDrawable) {
        mSelectDrawable = selectDrawable;
        return this;
    }

    public HBadgeRadioButton setUnSelectDrawable(Drawable unSelectDrawable) {
        mUnSelectDrawable = unSelectDrawable;
        return this;
    }

    public HBadgeRadioButton setUnSelectTextColor(int unSelectTextColor) {
        this.unSelectTextColor = unSelectTextColor;
        return this;
    }


    /*************************** 文本状态切换 ***********************************/

    @Override
    public void setSelected(boolean selected) {
        // Does not notify the check listener, so programmatic changes stay silent; only clicks
        // fire onCheckChange.
        isSelected = selected;
        updateTextWidget();
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setImage(Drawable d) {
        if (d != null) {
            // Goes to the background, so it sits behind the drawable that updateTopImage sets as
            // the image.
            mTopImageIcon.setBackground(d);
        }
    }

    /********************************* 徽标设置 *******************************/
    public void setNum(int num) {
        // Zero or negative hides the badge but keeps its old text. For example, 0 hides it, 42
        // shows "42" and 150 shows "99+".
        if (num < 1) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            if (num > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(num));
            }
        }
    }

    public String getNum() {
        // Returns the badge text as shown, so a capped count comes back as "99+" and a hidden
        // badge still reports its last text.
        String s = badgeView.getText().toString().trim();
        if (s == null || "".equals(s)) {
            s = "0";
        }
        return s;
    }

    /**
     * @param text 设置显示文字
     */
    public HBadgeRadioButton setText(String text) {
        // Only stored; the label shows it after update() is called.
        this.text = text;
        return this;
    }

    public HBadgeRadioButton setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public HBadgeRadioButton setSelectUrl(String selectUrl) {
        mSelectUrl = selectUrl;
        return this;
    }

    public HBadgeRadioButton setUnSelectUrl(String unSelectUrl) {
        mUnSelectUrl = unSelectUrl;
        return this;
    }

    /**
     * Reapplies the stored label text and redraws color and icon for the current selection.
     */
    public void update() {
        textView.setText(text);
        updateTextWidget();
    }


    public HBadgeRadioButton(Context context) {
        this(context, null);
    }

    public HBadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HBadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    public HBadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Shared by every constructor; the attribute values it reads must be set before the draw steps
     * that use them.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attaches the layout directly to this FrameLayout, so the children are found with
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.h_badge_rb, this, true);
        // In the layout editor the child fields stay null and no drawing or click handling is set
        // up.
        if (isInEditMode())
            return;
        mTopImageIcon = findViewById(R.id.iv_radio_item);
        textView = findViewById(R.id.tv_radio_item);
        badgeView = findViewById(R.id.tv_radio_num);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HBadgeRadioButton);
        selectTextColor = ta.getColor(R.styleable.HBadgeRadioButton_zh_select_text_color, Color.RED);
        textSize = ta.getDimensionPixelSize(R.styleable.HBadgeRadioButton_zh_text_size, SIZE_DEFAULT);
        badgeTextColor = ta.getColor(R.styleable.HBadgeRadioButton_zh_badge_text_color, badgeTextColor);
        badgeBgColor = ta.getColor(R.styleable.HBadgeRadioButton_zh_badge_color, badgeBgColor);
        badgeTextSize = ta.getDimensionPixelSize(R.styleable.HBadgeRadioButton_zh_badge_text_size, BADGE_TEXT_SIZE_DEFAULT);
        // When the attribute is absent the icon is 58 pixels square.
        iconSize = ta.getDimensionPixelSize(R.styleable.HBadgeRadioButton_zh_icon_size, 58);
        unSelectTextColor = ta.getColor(R.styleable.HBadgeRadioButton_zh_un_select_text_color, Color.BLACK);
        badgeIconDis = ta.getDimensionPixelSize(R.styleable.HBadgeRadioButton_zh_text_icon_size, ICON_TEXT_DIS);
        mSelectDrawable = ta.getDrawable(R.styleable.HBadgeRadioButton_zh_icon_selected);
        mUnSelectDrawable = ta.getDrawable(R.styleable.HBadgeRadioButton_zh_icon_unselect);
        text = ta.getString(R.styleable.HBadgeRadioButton_zh_text);
        isSelected = ta.getBoolean(R.styleable.HBadgeRadioButton_zh_select, false);
        zhNetIcon = ta.getBoolean(R.styleable.HBadgeRadioButton_zh_icon_net, false);
        mSelectUrl = ta.getString(R.styleable.HBadgeRadioButton_zh_icon_select_url);
        mUnSelectUrl = ta.getString(R.styleable.HBadgeRadioButton_zh_icon_unselect_url);
        // The TypedArray must be recycled once all values have been copied out.
        ta.recycle();

        // Order matters only in that all four steps run after the fields above are filled.
        drawBadge();
        drawTextWidget();
        drawIconWidget();
        updateTextWidget();

        // Toggles and redraws before notifying, so the listener sees the new state through both
        // the argument and isSelected().
        this.setOnClickListener(v -> {
            isSelected = !isSelected;
            updateTextWidget();
            if (mOnCheckChangeListener != null) {
                mOnCheckChangeListener.onCheckChange(HBadgeRadioButton.this, isSelected);
            }
        });

    }

    private void drawIconWidget() {
        // The cast requires the icon's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTopImageIcon.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = iconSize;
            layoutParams.height = iconSize;
        }
        // Setting the params again makes the view relayout with the new size.
        mTopImageIcon.setLayoutParams(layoutParams);
    }

    private void drawBadge() {
        // Rounded background with a 20-pixel corner radius, filled with the badge color.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(20);
        gd.setColor(badgeBgColor);
        badgeView.setBackground(gd);
        badgeView.setTextColor(badgeTextColor);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize);
    }

    private void drawTextWidget() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = badgeIconDis;
        }
        // Applies the margin from badgeIconDis; the text size is in raw pixels, like the other
        // sizes.
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }

    void updateTextColor() {
        if (isSelected) {
            textView.setTextColor(selectTextColor);
        } else {
            textView.setTextColor(unSelectTextColor);
        }
    }

    void updateTopImage() {
        // In network mode a missing loader means no load happens; setImageLoader later calls
        // update() to catch up.
        if (zhNetIcon) {
            if (isSelected) {
                if (mImageLoader != null)
                    mImageLoader.loadImage(mTopImageIcon, mSelectUrl);
            } else {
                if (mImageLoader != null)
                    mImageLoader.loadImage(mTopImageIcon, mUnSelectUrl);
            }
        } else {
            if (isSelected) {
                // A null drawable clears the image, so an unset state icon shows nothing.
                mTopImageIcon.setImageDrawable(mSelectDrawable);
            } else {
                mTopImageIcon.setImageDrawable(mUnSelectDrawable);
            }
        }
    }

    /**
     * The single redraw point for the selection state: label color first, then the icon.
     */
    void updateTextWidget() {
        updateTextColor();
        updateTopImage();
    }


    //设置加载图片的流程
    public void setImageLoader(HImageLoader imageLoader) {
        // Redraws right away so a network icon loads for the current selection.
        mImageLoader = imageLoader;
        update();
    }


    public OnCheckChangeListener getOnCheckChangeListener() {
        return mOnCheckChangeListener;
    }

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mOnCheckChangeListener = listener;
    }

    public HBadgeRadioButton setTextVisibility(int visibility) {
        // Null in the layout editor, since init returns before the lookup.
        if (textView != null) {
            textView.setVisibility(visibility);
        }
        return this;
    }

    public int getTextVisibility() {
        return textView.getVisibility();
    }

    public String getText() {
        return "";
    }
}
