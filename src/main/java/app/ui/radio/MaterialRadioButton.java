/*
 * Radio button that wraps its context in a Material theme overlay, applies an optional button tint
 * from XML, and can fall back to a tint built from theme colors. The constructor reads attribute
 * index 0 as the tint and index 1 as the theme-color flag. When the button is attached to a window
 * with that flag set and no tint present, it builds and caches a four-state tint list from
 * colorSurface, colorControlActivated and colorOnSurface.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.y_2;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorvobex.dns.safe.R;

import helpers.Alerts;

import resources.ResourceColors;

import styling.StyledAttributes;

import themes.ThemeOverlays;

import widgets.CompoundButtons;

/**
 * A Widget that shows Material style radio button
 */
public final class MaterialRadioButton extends AppCompatRadioButton {
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                ThemeOverlays.wrap(context, attrs, R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);

        // Uses the wrapped context from super rather than the raw argument, so attributes resolve
        // against the overlay theme.
        Context context2 = getContext();

        TypedArray attributes =
                StyledAttributes.obtain(
                        context2,
                        attrs,
                        y_2.u,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // A tint from XML is set here. Because onAttachedToWindow only applies theme colors when
        // no tint exists, the XML tint wins.
        if (attributes.hasValue(0)) {
            CompoundButtons.TintSupport.setButtonTintList(this,
                    ResourceColors.getColorStateList(context2, attributes, 0));
        }

        useMaterialThemeColors = attributes.getBoolean(1, false);
        // The TypedArray is recycled right after its last read and must not be used afterwards.
        attributes.recycle();
    }

    /**
     * Rows follow the order of the colors array: enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked. A negated id means that state must be absent.
     */
    public static final int[][] STATE_LIST = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so later calls reuse the same colors even if the theme
        // changes.
        if (themeTintList == null) {
            int colorControlActivated = Alerts.getThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = Alerts.getThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = Alerts.getThemeColor(this, R.attr.colorSurface);

            int[][] states = STATE_LIST;
            // Alerts.layer combines colorSurface with a second color at the given fraction. For
            // example, enabled unchecked uses colorOnSurface at 0.54, and both disabled states use
            // it at 0.38.
            int[] colors =
                    new int[]{
                            Alerts.layer(colorSurface, colorControlActivated, 1f),
                            Alerts.layer(colorSurface, colorOnSurface, 0.54f),
                            Alerts.layer(colorSurface, colorOnSurface, 0.38f),
                            Alerts.layer(colorSurface, colorOnSurface, 0.38f)
                    };

            themeTintList = new ColorStateList(states, colors);
        }
        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtons.TintSupport.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtons.TintSupport.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Clearing the flag removes the button tint entirely, including one set from XML.
            CompoundButtons.TintSupport.setButtonTintList(this, null);
        }
    }
}
