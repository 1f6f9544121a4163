// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;

/**
 * The screens' title bar: a left side (back image and optional text), a centred title and an
 * optional right text button. Setters return the bar so calls can be chained.
 */
public class TitleBar extends RelativeLayout {

    /**
     * All five views are looked up once in the constructor from the inflated layout. If the layout
     * lacks one of these ids, findViewById returns null and the setter using that view throws a
     * NullPointerException.
     */
    private final LinearLayout leftSide;
    private final ImageView leftImg;
    private final TextView leftText;
    private final TextView title;
    private final TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true places the layout's children inside this
        // RelativeLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        leftSide = findViewById(R.id.base_title_left);
        leftImg = findViewById(R.id.base_title_left_img);
        leftText = findViewById(R.id.base_title_left_text);
        title = findViewById(R.id.base_title_text);
        rightText = findViewById(R.id.base_title_right_text);
        // 48 dp converted to pixels with the display density, truncated; at density 3 this gives
        // 144 px.
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // White is applied only when no background came from XML attributes, so a background set
        // in the layout wins.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public TitleBar setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** The left side finishes the given activity when clicked. */
    public TitleBar setLeftClickFinish(Activity activity) {
        // This replaces any earlier left-side listener, and setLeftClickListener replaces this one
        // in turn. The null check on activity runs at click time, so a null activity gives a click
        // that does nothing.
        leftSide.setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        leftSide.setOnClickListener(listener);
        return this;
    }

    /** Shows text on the left; imgVisibility (View.VISIBLE or View.GONE) applies to the back image. */
    public TitleBar setLeftTextWithImg(String text, int imgVisibility) {
        // The text is always made visible here; only the back image follows imgVisibility.
        // setHideLeftText hides the text again but keeps its content.
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
        leftImg.setVisibility(imgVisibility);
        return this;
    }

    public TitleBar setHideLeftText() {
        leftText.setVisibility(View.GONE);
        return this;
    }

    /**
     * Applies to the whole left container, so the back image and the left text are hidden or shown
     * together.
     */
    public TitleBar setLeftSideVisible(int visibility) {
        leftSide.setVisibility(visibility);
        return this;
    }

    /**
     * These getters expose the inner views so callers can style them beyond what the setters
     * offer.
     */
    public TextView getLeftText() {
        return leftText;
    }

    public ImageView getLeftImgView() {
        return leftImg;
    }

    /**
     * The background is cleared so an outline left by an earlier setRightTextAndBgButton call does
     * not stay on a plain text button.
     */
    public TitleBar setRightTextButton(String text, View.OnClickListener listener) {
        rightText.setBackground(null);
        rightText.setTextColor(getResources().getColor(R.color.base_text_dark, null));
        return showRight(text, listener);
    }

    public TitleBar setRightTextButton(String text, int color, View.OnClickListener listener) {
        rightText.setBackground(null);
        rightText.setTextColor(color);
        return showRight(text, listener);
    }

    /** A right text button drawn with an outlined, rounded accent background. */
    public TitleBar setRightTextAndBgButton(String text, View.OnClickListener listener) {
        // Sets both the outlined background and the accent text colour; the plain overloads undo
        // both.
        rightText.setBackgroundResource(R.drawable.base_title_right_bg);
        rightText.setTextColor(getResources().getColor(R.color.base_color_FFFF5638, null));
        return showRight(text, listener);
    }

    /**
     * Changes only the text and leaves the listener, colour and visibility as they were.
     */
    public TitleBar setRightText(String text) {
        rightText.setText(text);
        return this;
    }

    /**
     * Hiding and showing keep the text and listener, so a button set up once can be toggled
     * freely.
     */
    public TitleBar hideRightTextButton() {
        rightText.setVisibility(View.GONE);
        return this;
    }

    public TitleBar showRightTextButton() {
        rightText.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setTitleBarBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /**
     * The shared tail of every right-button setter: it sets the text, replaces the click listener
     * and makes the button visible.
     */
    private TitleBar showRight(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(View.VISIBLE);
        return this;
    }
}
