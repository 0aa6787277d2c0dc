/*
 * Title-and-content text block that can be hidden and whose content may be cut short with an
 * ellipsis. setTexts fills both TextViews and posts ExpandCheckTask on the main handler 10 ms
 * later. isContentEllipsized reads the ellipsis count of the content's last laid-out line on API
 * 14 and above, and uses the stored fallback flag below that. onFinishInflate must run first to
 * bind the child views.
 */
package com.jr.gamecenter.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jr.gamecenter.GameBox;
import com.jr.gamecenter.R;
import com.jr.gamecenter.display.DisplayConfig;

public class ExpandTextView extends LinearLayout {
    private TextView titleView;
    TextView contentView;
    ImageView expandIcon;
    private View titleDivider;
    /**
     * Starts as true. Below API 14 it is the whole answer of isContentEllipsized.
     */
    boolean fallbackExpandable;

    public ExpandTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        fallbackExpandable = true;
    }

    // Before API 14 the ellipsis count is not used; the stored flag decides instead.
    static boolean isContentEllipsized(ExpandTextView view) {
        // On API 14 and above this depends on the content having a layout, so it can only run
        // after the text is laid out.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? view.fallbackExpandable
                : view.contentView.getLayout().getEllipsisCount(view.contentView.getLineCount() - 1) > 0;
    }

    public final void setTexts(String title, String content) {
        // Null content hides the whole view. Any other content is trimmed before it is shown.
        if (content != null) {
            setVisibility(View.VISIBLE);
            if (content != null) {
                content = content.trim();
            }
            titleView.setText(title);
            contentView.setText(content);
            GameBox.getMainHandler().postDelayed(new ExpandCheckTask(this), 10L);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) this.findViewById(R.id.textview_title);
        contentView = (TextView) this.findViewById(R.id.textview_content);
        expandIcon = (ImageView) this.findViewById(R.id.image_expand);
        titleDivider = this.findViewById(R.id.title_divider);
        ViewGroup.LayoutParams params = titleDivider.getLayoutParams();
        // The divider is 1 pixel high below density 2.0 and 2 pixels high at 2.0 or above.
        if (DisplayConfig.density < 2.0D) {
            params.height = 1;
        } else {
            params.height = 2;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Below API 14 ellipsizing is turned off, which matches isContentEllipsized using the
            // flag there instead of the layout.
            contentView.setEllipsize(null);
        }
    }
}
