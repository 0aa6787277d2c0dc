/*
 * Two-cell row showing a hot keyword and a recent keyword, each with an attribute text, with the
 * current search keyword marked in red inside both names. onFinishInflate must bind the child
 * views before bindKeywords fills both cells. bindKeywords tags each cell with its raw name and
 * gives both cells the same click listener. dispatchDraw paints a two-tone bottom line and center
 * line over the children.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;

public class KeywordView extends LinearLayout {

    private Paint dividerPaint = new Paint();
    private View hotLayout;
    private TextView hotNameView;
    private TextView hotAttrView;
    private View recentLayout;
    private TextView recentNameView;
    private TextView recentAttrView;

    public KeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindKeywords(String hotName, String hotCount, String recentName, String recentTime, CharSequence keyword, View.OnClickListener clickListener) {
        // For example, hotName "super mario" with keyword "mario" becomes "super <font
        // color='red'>mario</font>". String.replace marks every case-sensitive match, and
        // Html.fromHtml turns the markup into styled text.
        String highlighted = "<font color='red'>" + keyword + "</font>";
        if (hotName != null) {
            hotNameView.setText(keyword != null ? Html.fromHtml(hotName.replace(keyword, highlighted)) : hotName);
        } else {
            hotNameView.setText(null);
        }
        hotAttrView.setText(hotCount);
        // The tag is the unmarked name, so the shared click listener can tell the two cells apart
        // by it.
        hotLayout.setTag(hotName);
        hotLayout.setOnClickListener(clickListener);

        if (recentName != null) {
            recentNameView.setText(keyword != null ? Html.fromHtml(recentName.replace(keyword, highlighted)) : recentName);
        } else {
            recentNameView.setText(null);
        }
        recentAttrView.setText(recentTime);
        recentLayout.setTag(recentName);
        recentLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each line is drawn twice: dividerColor1 at height-2 and at center-1, then dividerColor2
        // at height-1 and at the center. This gives a two-pixel line in two colors.
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(1.0F);
        dividerPaint.setColor(DisplayConfig.dividerColor1);
        // This is drawn in dispatchDraw after the children, so it lies on top of them.
        canvas.drawLine(getPaddingLeft(), getHeight() - 2, getWidth() - getPaddingRight(), getHeight() - 2, dividerPaint);
        canvas.drawLine(getWidth() / 2 - 1, 0.0F, getWidth() / 2 - 1, getHeight(), dividerPaint);
        dividerPaint.setColor(DisplayConfig.dividerColor2);
        canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        canvas.drawLine(getWidth() / 2, 0.0F, getWidth() / 2, getHeight(), dividerPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hotLayout = findViewById(R.id.hot_layout);
        hotNameView = (TextView) hotLayout.findViewById(R.id.keyword_hotname);
        hotAttrView = (TextView) hotLayout.findViewById(R.id.keyword_hotattr);
        recentLayout = findViewById(R.id.recent_layout);
        recentNameView = (TextView) recentLayout.findViewById(R.id.keyword_recentname);
        recentAttrView = (TextView) recentLayout.findViewById(R.id.keyword_recentattr);
    }
}
