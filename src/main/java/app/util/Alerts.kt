/*
 * Gathers general-purpose helpers around one class, Alerts. Alerts implements many interfaces with
 * empty or one-line bodies, a DNS lookup and a ByteBuffer-to-file write, and its companion holds
 * the static members. The companion has two ready instances, two mutable static fields, styleable
 * attribute id arrays, and standalone helpers: a permission check, JSON pruning, zlib deflate and
 * inflate, little-endian stream IO, UTF-8 multi-byte decoding into chars, Parcel field writers and
 * collection-to-array copying. The Parcel writers depend on call order: beginObjectHeader must be
 * closed by endObjectHeader after the payload, which patches in the length. readLittleEndian and
 * readUnsignedShort build on readFully.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.content.ContextCompat
import com.bumptech.glide.manager.f_2
import com.bumptech.glide.manager.g_2
import com.dorvobex.dns.safe.R
import h8.p_2
import h8.w_2
import i0.q0_2
import i3.h_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import k3.m_2
import m6.e_2
import org.json.JSONException
import org.json.JSONObject
import q5.t_2
import t1.d
import v7.a0_2
import v7.k_2
import x3.g0_2
import x3.h1_2
import x3.l1_2
import y.i_2
import y.j_2

/**
 * Alerts keeps no instance state. Every override below either does nothing or returns a fresh
 * value, so one instance can be passed wherever any of these interfaces is expected, and every
 * instance behaves the same.
 */
open class Alerts : e_2, q0_2, f_2, h1_2, m_2, t_2, d, g_2, v7.b_2, k_2, x1.a_2 {

    /**
     * Returns a new LinkedHashSet on each call, so callers never share a set, and iteration
     * follows insertion order.
     */
    override fun o(): Any {
        return LinkedHashSet<Any?>()
    }

    /**
     * Empty body: calling c has no effect.
     */
    override fun c() {

    }

    /**
     * capacity only sizes the backing storage; the list starts with size 0. A negative capacity
     * makes the ArrayList constructor throw IllegalArgumentException.
     */
    override fun d(capacity: Int): ArrayList<Any?> {
        return ArrayList(capacity)
    }

    /**
     * Always returns null, whatever the key.
     */
    override fun j(key: t1.f_2): File? = null

    override fun p() {

    }

    /**
     * Ignores both key and writer, so nothing is written for any key.
     */
    override fun g(key: t1.f_2, writer: v1.g_2) {


    }

    override fun a(): l6.f_2 {
        return f6.f_2()
    }

    /**
     * Resolves every address of hostname through InetAddress.getAllByName. A NullPointerException
     * raised inside that lookup is turned into UnknownHostException, so callers only ever handle
     * the declared exception. A real UnknownHostException from the lookup passes through
     * unchanged.
     */
    @Throws(UnknownHostException::class)
    override fun e(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (npe: NullPointerException) {
            // initCause keeps the original NullPointerException as the cause. apply returns the
            // exception itself, so it can be built and thrown in one expression.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(npe)
            }
        }
    }

    override fun h(event: h_2) {

    }

    override fun k(activity: Activity) {

    }

    /**
     * Calls the listener's a() right away and stores nothing, which is why n, the matching method
     * below, has nothing to undo.
     */
    override fun l(listener: com.bumptech.glide.manager.h_2) {
        listener.a()
    }

    override fun n(listener: com.bumptech.glide.manager.h_2) {

    }

    /**
     * data must be a ByteBuffer; any other type throws ClassCastException on the cast, before the
     * try, so that failure is not turned into false. options is never read. The result is true
     * when o2.a_2.d returns normally and false when it throws IOException.
     */
    override fun i(data: Any, file: File, options: t1.h_2): Boolean {
        val buffer = data as ByteBuffer
        return try {
            o2.a_2.d(buffer, file)
            true
        } catch (e: IOException) {
            // The failure is logged only when the "ByteBufferEncoder" tag is enabled at DEBUG.
            // Otherwise the only sign of the failure is the false return.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun m(call: a0_2?, response: v7.x) {

    }

    companion object {
        @JvmField
        var appContext: Context? = null

        /**
         * Nullable Boolean, so it has three states: null, true and false. It starts as null.
         */
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * DEFAULT and SHARED are two distinct instances. They behave identically because Alerts
         * has no fields, but an identity comparison (===) tells them apart.
         */
        @JvmField
        val DEFAULT = Alerts()

        @JvmField
        val SHARED = Alerts()

        /**
         * Attribute id arrays like this one are meant for obtainStyledAttributes. The returned
         * TypedArray is indexed by each id's position here, so inserting, removing or reordering
         * entries shifts every index that reads from the result.
         */
        @JvmField
        val actionBarAttrs = intArrayOf(
            R.attr.background,
            R.attr.backgroundSplit,
            R.attr.backgroundStacked,
            R.attr.contentInsetEnd,
            R.attr.contentInsetEndWithActions,
            R.attr.contentInsetLeft,
            R.attr.contentInsetRight,
            R.attr.contentInsetStart,
            R.attr.contentInsetStartWithNavigation,
            R.attr.customNavigationLayout,
            R.attr.displayOptions,
            R.attr.divider,
            R.attr.elevation,
            R.attr.height,
            R.attr.hideOnContentScroll,
            R.attr.homeAsUpIndicator,
            R.attr.homeLayout,
            R.attr.icon,
            R.attr.indeterminateProgressStyle,
            R.attr.itemPadding,
            R.attr.logo,
            R.attr.navigationMode,
            R.attr.popupTheme,
            R.attr.progressBarPadding,
            R.attr.progressBarStyle,
            R.attr.subtitle,
            R.attr.subtitleTextStyle,
            R.attr.title,
            R.attr.titleTextStyle
        )
        /**
         * Single-entry array, so its only value is read at index 0.
         */
        @JvmField
        val gravityAttrs = intArrayOf(
            android.R.attr.layout_gravity
        )
        @JvmField
        val minWidthAttrs = intArrayOf(
            android.R.attr.minWidth
        )
        /**
         * Shares background, height and the text styles with actionBarAttrs, but those entries sit
         * at different indices in each array.
         */
        @JvmField
        val actionModeAttrs = intArrayOf(
            R.attr.background,
            R.attr.backgroundSplit,
            R.attr.closeItemLayout,
            R.attr.height,
            R.attr.subtitleTextStyle,
            R.attr.titleTextStyle
        )
        @JvmField
        val alertDialogAttrs = intArrayOf(
            android.R.attr.layout,
            R.attr.buttonIconDimen,
            R.attr.buttonPanelSideLayout,
            R.attr.listItemLayout,
            R.attr.listLayout,
            R.attr.multiChoiceItemLayout,
            R.attr.showTitle,
            R.attr.singleChoiceItemLayout
        )
        @JvmField
        val imageViewAttrs = intArrayOf(
            android.R.attr.src,
            R.attr.srcCompat,
            R.attr.tint,
            R.attr.tintMode
        )
        @JvmField
        val seekBarAttrs = intArrayOf(
            android.R.attr.thumb,
            R.attr.tickMark,
            R.attr.tickMarkTint,
            R.attr.tickMarkTintMode
        )
        /**
         * textAppearance is at index 0, followed by the six drawable positions.
         */
        @JvmField
        val textAppearanceAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
        )
        /**
         * textAppearance sits at index 0 here too. The remaining entries are all app-defined
         * attributes.
         */
        @JvmField
        val textViewAttrs = intArrayOf(
            android.R.attr.textAppearance,
            R.attr.autoSizeMaxTextSize,
            R.attr.autoSizeMinTextSize,
            R.attr.autoSizePresetSizes,
            R.attr.autoSizeStepGranularity,
            R.attr.autoSizeTextType,
            R.attr.drawableBottomCompat,
            R.attr.drawableEndCompat,
            R.attr.drawableLeftCompat,
            R.attr.drawableRightCompat,
            R.attr.drawableStartCompat,
            R.attr.drawableTint,
            R.attr.drawableTintMode,
            R.attr.drawableTopCompat,
            R.attr.emojiCompatEnabled,
            R.attr.firstBaselineToTopHeight,
            R.attr.fontFamily,
            R.attr.fontVariationSettings,
            R.attr.lastBaselineToBottomHeight,
            R.attr.lineHeight,
            R.attr.textAllCaps,
            R.attr.textLocale
        )
        /**
         * The largest array. Its two framework attributes come first, at indices 0 and 1, and the
         * app attributes follow.
         */
        @JvmField
        val themeAttrs = intArrayOf(
            android.R.attr.windowIsFloating,
            android.R.attr.windowAnimationStyle,
            R.attr.actionBarDivider,
            R.attr.actionBarItemBackground,
            R.attr.actionBarPopupTheme,
            R.attr.actionBarSize,
            R.attr.actionBarSplitStyle,
            R.attr.actionBarStyle,
            R.attr.actionBarTabBarStyle,
            R.attr.actionBarTabStyle,
            R.attr.actionBarTabTextStyle,
            R.attr.actionBarTheme,
            R.attr.actionBarWidgetTheme,
            R.attr.actionButtonStyle,
            R.attr.actionDropDownStyle,
            R.attr.actionMenuTextAppearance,
            R.attr.actionMenuTextColor,
            R.attr.actionModeBackground,
            R.attr.actionModeCloseButtonStyle,
            R.attr.actionModeCloseContentDescription,
            R.attr.actionModeCloseDrawable,
            R.attr.actionModeCopyDrawable,
            R.attr.actionModeCutDrawable,
            R.attr.actionModeFindDrawable,
            R.attr.actionModePasteDrawable,
            R.attr.actionModePopupWindowStyle,
            R.attr.actionModeSelectAllDrawable,
            R.attr.actionModeShareDrawable,
            R.attr.actionModeSplitBackground,
            R.attr.actionModeStyle,
            R.attr.actionModeTheme,
            R.attr.actionModeWebSearchDrawable,
            R.attr.actionOverflowButtonStyle,
            R.attr.actionOverflowMenuStyle,
            R.attr.activityChooserViewStyle,
            R.attr.alertDialogButtonGroupStyle,
            R.attr.alertDialogCenterButtons,
            R.attr.alertDialogStyle,
            R.attr.alertDialogTheme,
            R.attr.autoCompleteTextViewStyle,
            R.attr.borderlessButtonStyle,
            R.attr.buttonBarButtonStyle,
            R.attr.buttonBarNegativeButtonStyle,
            R.attr.buttonBarNeutralButtonStyle,
            R.attr.buttonBarPositiveButtonStyle,
            R.attr.buttonBarStyle,
            R.attr.buttonStyle,
            R.attr.buttonStyleSmall,
            R.attr.checkboxStyle,
            R.attr.checkedTextViewStyle,
            R.attr.colorAccent,
            R.attr.colorBackgroundFloating,
            R.attr.colorButtonNormal,
            R.attr.colorControlActivated,
            R.attr.colorControlHighlight,
            R.attr.colorControlNormal,
            R.attr.colorError,
            R.attr.colorPrimary,
            R.attr.colorPrimaryDark,
            R.attr.colorSwitchThumbNormal,
            R.attr.controlBackground,
            R.attr.dialogCornerRadius,
            R.attr.dialogPreferredPadding,
            R.attr.dialogTheme,
            R.attr.dividerHorizontal,
            R.attr.dividerVertical,
            R.attr.dropDownListViewStyle,
            R.attr.dropdownListPreferredItemHeight,
            R.attr.editTextBackground,
            R.attr.editTextColor,
            R.attr.editTextStyle,
            R.attr.homeAsUpIndicator,
            R.attr.imageButtonStyle,
            R.attr.listChoiceBackgroundIndicator,
            R.attr.listChoiceIndicatorMultipleAnimated,
            R.attr.listChoiceIndicatorSingleAnimated,
            R.attr.listDividerAlertDialog,
            R.attr.listMenuViewStyle,
            R.attr.listPopupWindowStyle,
            R.attr.listPreferredItemHeight,
            R.attr.listPreferredItemHeightLarge,
            R.attr.listPreferredItemHeightSmall,
            R.attr.listPreferredItemPaddingEnd,
            R.attr.listPreferredItemPaddingLeft,
            R.attr.listPreferredItemPaddingRight,
            R.attr.listPreferredItemPaddingStart,
            R.attr.panelBackground,
            R.attr.panelMenuListTheme,
            R.attr.panelMenuListWidth,
            R.attr.popupMenuStyle,
            R.attr.popupWindowStyle,
            R.attr.radioButtonStyle,
            R.attr.ratingBarStyle,
            R.attr.ratingBarStyleIndicator,
            R.attr.ratingBarStyleSmall,
            R.attr.searchViewStyle,
            R.attr.seekBarStyle,
            R.attr.selectableItemBackground,
            R.attr.selectableItemBackgroundBorderless,
            R.attr.spinnerDropDownItemStyle,
            R.attr.spinnerStyle,
            R.attr.switchStyle,
            R.attr.textAppearanceLargePopupMenu,
            R.attr.textAppearanceListItem,
            R.attr.textAppearanceListItemSecondary,
            R.attr.textAppearanceListItemSmall,
            R.attr.textAppearancePopupMenuHeader,
            R.attr.textAppearanceSearchResultSubtitle,
            R.attr.textAppearanceSearchResultTitle,
            R.attr.textAppearanceSmallPopupMenu,
            R.attr.textColorAlertDialogListItem,
            R.attr.textColorSearchUrl,
            R.attr.toolbarNavigationButtonStyle,
            R.attr.toolbarStyle,
            R.attr.tooltipForegroundColor,
            R.attr.tooltipFrameBackground,
            R.attr.viewInflaterClass,
            R.attr.windowActionBar,
            R.attr.windowActionBarOverlay,
            R.attr.windowActionModeOverlay,
            R.attr.windowFixedHeightMajor,
            R.attr.windowFixedHeightMinor,
            R.attr.windowFixedWidthMajor,
            R.attr.windowFixedWidthMinor,
            R.attr.windowMinWidthMajor,
            R.attr.windowMinWidthMinor,
            R.attr.windowNoTitle
        )
        @JvmField
        val stackingAttrs = intArrayOf(
            R.attr.allowStacking
        )
        @JvmField
        val checkMarkAttrs = intArrayOf(
            android.R.attr.checkMark,
            R.attr.checkMarkCompat,
            R.attr.checkMarkTint,
            R.attr.checkMarkTintMode
        )
        @JvmField
        val buttonAttrs = intArrayOf(
            android.R.attr.button,
            R.attr.buttonCompat,
            R.attr.buttonTint,
            R.attr.buttonTintMode
        )
        @JvmField
        val linearLayoutAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            R.attr.divider,
            R.attr.dividerPadding,
            R.attr.measureWithLargestChild,
            R.attr.showDividers
        )
        @JvmField
        val listPopupAttrs = intArrayOf(
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
        )
        /**
         * menuItemAttrs below repeats several of these framework ids, but at shifted positions, so
         * index constants for one array cannot be used for the other.
         */
        @JvmField
        val menuGroupAttrs = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
        )
        @JvmField
        val menuItemAttrs = intArrayOf(
            android.R.attr.icon,
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.checked,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.title,
            android.R.attr.titleCondensed,
            android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut,
            android.R.attr.checkable,
            android.R.attr.onClick,
            R.attr.actionLayout,
            R.attr.actionProviderClass,
            R.attr.actionViewClass,
            R.attr.alphabeticModifiers,
            R.attr.contentDescription,
            R.attr.iconTint,
            R.attr.iconTintMode,
            R.attr.numericModifiers,
            R.attr.showAsAction,
            R.attr.tooltipText
        )
        @JvmField
        val menuViewAttrs = intArrayOf(
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            R.attr.preserveIconSpacing,
            R.attr.subMenuArrow
        )
        @JvmField
        val popupWindowAttrs = intArrayOf(
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            R.attr.overlapAnchor
        )
        @JvmField
        val buttonBarAttrs = intArrayOf(
            R.attr.paddingBottomNoButtons,
            R.attr.paddingTopNoTitle
        )
        /**
         * textAppearance is at index 0. focusable also appears in viewThemeAttrs, at a different
         * index.
         */
        @JvmField
        val searchViewAttrs = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.focusable,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.hint,
            android.R.attr.inputType,
            android.R.attr.imeOptions,
            R.attr.animateMenuItems,
            R.attr.animateNavigationIcon,
            R.attr.autoShowKeyboard,
            R.attr.backHandlingEnabled,
            R.attr.backgroundTint,
            R.attr.closeIcon,
            R.attr.commitIcon,
            R.attr.defaultQueryHint,
            R.attr.goIcon,
            R.attr.headerLayout,
            R.attr.hideNavigationIcon,
            R.attr.iconifiedByDefault,
            R.attr.layout,
            R.attr.queryBackground,
            R.attr.queryHint,
            R.attr.searchHintIcon,
            R.attr.searchIcon,
            R.attr.searchPrefixText,
            R.attr.submitBackground,
            R.attr.suggestionRowLayout,
            R.attr.useDrawerArrowDrawable,
            R.attr.voiceIcon
        )
        @JvmField
        val spinnerAttrs = intArrayOf(
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            R.attr.popupTheme
        )
        /**
         * Lists both the framework fontFamily and the app fontFamily, at separate indices, so each
         * one can be read on its own.
         */
        @JvmField
        val textStyleAttrs = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            R.attr.fontFamily,
            R.attr.fontVariationSettings,
            R.attr.textAllCaps,
            R.attr.textLocale
        )
        @JvmField
        val toolbarAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.minHeight,
            R.attr.buttonGravity,
            R.attr.collapseContentDescription,
            R.attr.collapseIcon,
            R.attr.contentInsetEnd,
            R.attr.contentInsetEndWithActions,
            R.attr.contentInsetLeft,
            R.attr.contentInsetRight,
            R.attr.contentInsetStart,
            R.attr.contentInsetStartWithNavigation,
            R.attr.logo,
            R.attr.logoDescription,
            R.attr.maxButtonHeight,
            R.attr.menu,
            R.attr.navigationContentDescription,
            R.attr.navigationIcon,
            R.attr.popupTheme,
            R.attr.subtitle,
            R.attr.subtitleTextAppearance,
            R.attr.subtitleTextColor,
            R.attr.title,
            R.attr.titleMargin,
            R.attr.titleMarginBottom,
            R.attr.titleMarginEnd,
            R.attr.titleMarginStart,
            R.attr.titleMarginTop,
            R.attr.titleMargins,
            R.attr.titleTextAppearance,
            R.attr.titleTextColor
        )
        /**
         * Holds both the framework theme and the app theme attributes, at indices 0 and 4.
         */
        @JvmField
        val viewThemeAttrs = intArrayOf(
            android.R.attr.theme,
            android.R.attr.focusable,
            R.attr.paddingEnd,
            R.attr.paddingStart,
            R.attr.theme
        )
        @JvmField
        val backgroundTintAttrs = intArrayOf(
            android.R.attr.background,
            R.attr.backgroundTint,
            R.attr.backgroundTintMode
        )
        @JvmField
        val viewStubAttrs = intArrayOf(
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
        )
        @JvmField
        val drawableAttrs = intArrayOf(
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
        )
        @JvmField
        val drawableItemAttrs = intArrayOf(
            android.R.attr.id,
            android.R.attr.drawable
        )
        @JvmField
        val transitionAttrs = intArrayOf(
            android.R.attr.drawable,
            android.R.attr.toId,
            android.R.attr.fromId,
            android.R.attr.reversible
        )
        /**
         * Lowercase hex digits indexed by nibble value 0–15; for example, index 10 gives 'a'.
         * hexDigitValue performs the reverse lookup and also accepts uppercase.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        /**
         * Shared zero-length array that toObjectArray returns for empty input. Its length is zero,
         * so sharing it exposes no writable slots.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)
        @JvmField
        val coordinatorAttrs = intArrayOf(
            R.attr.keylines,
            R.attr.statusBarBackground
        )
        @JvmField
        val layoutParamsAttrs = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )
        @JvmField
        val guidanceAttrs = intArrayOf(
            R.attr.guidanceBreadcrumbStyle,
            R.attr.guidanceContainerStyle,
            R.attr.guidanceDescriptionStyle,
            R.attr.guidanceEntryAnimation,
            R.attr.guidanceIconStyle,
            R.attr.guidanceTitleStyle,
            R.attr.guidedActionCheckedAnimation,
            R.attr.guidedActionContentWidth,
            R.attr.guidedActionContentWidthNoIcon,
            R.attr.guidedActionContentWidthWeight,
            R.attr.guidedActionContentWidthWeightTwoPanels,
            R.attr.guidedActionDescriptionMinLines,
            R.attr.guidedActionDisabledChevronAlpha,
            R.attr.guidedActionEnabledChevronAlpha,
            R.attr.guidedActionItemCheckmarkStyle,
            R.attr.guidedActionItemChevronStyle,
            R.attr.guidedActionItemContainerStyle,
            R.attr.guidedActionItemContentStyle,
            R.attr.guidedActionItemDescriptionStyle,
            R.attr.guidedActionItemIconStyle,
            R.attr.guidedActionItemTitleStyle,
            R.attr.guidedActionPressedAnimation,
            R.attr.guidedActionTitleMaxLines,
            R.attr.guidedActionTitleMinLines,
            R.attr.guidedActionUncheckedAnimation,
            R.attr.guidedActionUnpressedAnimation,
            R.attr.guidedActionVerticalPadding,
            R.attr.guidedActionsBackground,
            R.attr.guidedActionsBackgroundDark,
            R.attr.guidedActionsContainerStyle,
            R.attr.guidedActionsElevation,
            R.attr.guidedActionsEntryAnimation,
            R.attr.guidedActionsListStyle,
            R.attr.guidedActionsSelectorDrawable,
            R.attr.guidedActionsSelectorHideAnimation,
            R.attr.guidedActionsSelectorShowAnimation,
            R.attr.guidedActionsSelectorStyle,
            R.attr.guidedButtonActionsListStyle,
            R.attr.guidedButtonActionsWidthWeight,
            R.attr.guidedStepBackground,
            R.attr.guidedStepEntryAnimation,
            R.attr.guidedStepExitAnimation,
            R.attr.guidedStepHeightWeight,
            R.attr.guidedStepImeAppearingAnimation,
            R.attr.guidedStepImeDisappearingAnimation,
            R.attr.guidedStepKeyline,
            R.attr.guidedStepReentryAnimation,
            R.attr.guidedStepReturnAnimation,
            R.attr.guidedStepTheme,
            R.attr.guidedStepThemeFlag,
            R.attr.guidedSubActionsListStyle
        )
        @JvmField
        val pagingIndicatorAttrs = intArrayOf(
            R.attr.arrowBgColor,
            R.attr.arrowColor,
            R.attr.arrowRadius,
            R.attr.dotBgColor,
            R.attr.dotToArrowGap,
            R.attr.dotToDotGap,
            R.attr.lbDotRadius
        )
        @JvmField
        val gridAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing,
            R.attr.focusOutEnd,
            R.attr.focusOutFront,
            R.attr.focusOutSideEnd,
            R.attr.focusOutSideStart,
            R.attr.horizontalMargin,
            R.attr.verticalMargin
        )
        @JvmField
        val datePickerAttrs = intArrayOf(
            android.R.attr.minDate,
            android.R.attr.maxDate,
            R.attr.datePickerFormat
        )
        @JvmField
        val rowAttrs = intArrayOf(
            R.attr.numberOfRows,
            R.attr.rowHeight
        )
        @JvmField
        val resizeTextAttrs = intArrayOf(
            R.attr.maintainLineSpacing,
            R.attr.resizeTrigger,
            R.attr.resizedPaddingAdjustmentBottom,
            R.attr.resizedPaddingAdjustmentTop,
            R.attr.resizedTextSize
        )
        @JvmField
        val searchOrbAttrs = intArrayOf(
            R.attr.searchOrbBrightColor,
            R.attr.searchOrbColor,
            R.attr.searchOrbIcon,
            R.attr.searchOrbIconColor
        )
        @JvmField
        val animationAttrs = intArrayOf(
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startDelay,
            R.attr.lb_slideEdge
        )
        @JvmField
        val columnAttrs = intArrayOf(
            R.attr.columnWidth,
            R.attr.numberOfColumns
        )

        /**
         * Accepts radix 2 through 36 inclusive, the range that Java's Character digit conversions
         * support. For example, 37 throws with the message "radix 37 was not in valid range
         * 2..36".
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in (2..36))
                throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
        }

        /** Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied. */
        @JvmStatic
        fun checkPermission(context: Context, permission: String): Int {
            // Checks pid and uid of the current process, so this method tests the app's own
            // permission, not a caller's.
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName
            // Context.checkPermission returns -1 when the permission is not held. That ends the
            // check before any app-op lookup happens.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            val sdk = Build.VERSION.SDK_INT
            // The op is looked up only on API 23 and above; below that it stays null.
            val op: String? = if (sdk >= 23) i_2.d(permission) else null
            // A null op means no app op applies, so the plain permission result alone decides, and
            // the method returns 0.
            if (op == null) {
                return 0
            }
            // Runs only when the context has no package name. It falls back to the first package
            // registered for the uid, and returns -1 when the uid has no packages.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(uid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val myUid = Process.myUid()
            val myPackageName = context.packageName
            // mode starts nonzero, so any path that never queries a mode ends in -2. Only a
            // queried mode of exactly 0 grants.
            var mode = 1
            // This branch runs when both the uid and the package name match the current process's
            // own values.
            if (myUid == uid && myPackageName == packageName) {
                // On API 29 and above, the op is checked first for Binder.getCallingUid with
                // packageName. Only if that returns 0 is it checked again for uid with
                // j_2.b(context). Both checks must return 0 for the method to grant.
                if (sdk >= 29) {
                    val manager = j_2.c(context)
                    mode = j_2.a(manager, op, Binder.getCallingUid(), packageName)
                    if (mode == 0) {
                        mode = j_2.a(manager, op, uid, j_2.b(context))
                    }
                } else if (sdk >= 23) {
                    mode = i_2.c(i_2.a(context, AppOpsManager::class.java), op, packageName)
                }
            } else if (sdk >= 23) {
                mode = i_2.c(i_2.a(context, AppOpsManager::class.java), op, packageName)
            }
            // Collapses every nonzero mode into -2. For example, mode 1 returns -2, while mode 0
            // returns 0.
            return if (mode == 0) 0 else -2
        }

        /** Removes nested empty objects; returns true when the object itself ends up empty. */
        @JvmStatic
        fun removeEmptyObjects(json: JSONObject): Boolean {
            // Removes entries through the key iterator rather than json.remove, so the object is
            // never changed behind the loop that is walking it.
            val keys = json.keys()
            while (keys.hasNext()) {
                // optJSONObject returns null for values that are not objects. Arrays, strings and
                // numbers are therefore kept and never inspected, including arrays that contain
                // empty objects.
                val child = json.optJSONObject(keys.next())
                // Depth-first: a child is pruned before it is tested. For example,
                // {"a":{"b":{}},"c":1} first loses "b", then "a" is empty and is removed, leaving
                // {"c":1} and returning false. An input of {} returns true.
                if (child != null && removeEmptyObjects(child)) {
                    keys.remove()
                }
            }
            return json.length() == 0
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ByteArray.deflate(): ByteArray {
            // BEST_SPEED favours speed over size. A Deflater made this way writes the zlib
            // wrapper, which is the format a default Inflater, as used in inflate below, expects.
            val deflater = Deflater(Deflater.BEST_SPEED)
            val outputStream = ByteArrayOutputStream()
            try {
                // use closes the DeflaterOutputStream, which finishes the deflate stream and
                // flushes its last bytes into outputStream. Reading toByteArray before the close
                // would miss that tail.
                DeflaterOutputStream(outputStream, deflater).use {
                    it.write(this)
                }
            } finally {
                // end frees the Deflater's native memory. It is needed because
                // DeflaterOutputStream.close does not end a Deflater that was passed in from
                // outside.
                deflater.end()
            }
            return outputStream.toByteArray()
        }

        /**
         * Multiplies by the system display density and truncates toward zero. For example, 10 at
         * density 2.75 gives 27.5, which becomes 27. Negative inputs truncate toward zero as well.
         */
        @JvmStatic
        fun Int.dpToPx(): Int {
            Resources.getSystem().displayMetrics.density.toString()
            this.toString()
            return (this * Resources.getSystem().displayMetrics.density).toInt()
        }

        @JvmStatic
        fun Char.charEquals(other: Char, ignoreCase: Boolean): Boolean {
            // Fast path: identical chars match even when ignoreCase is false.
            if (this == other) return true
            if (!ignoreCase) return false
            val thisUpper = Character.toUpperCase(this)
            val otherUpper = Character.toUpperCase(other)
            // The second comparison catches pairs whose uppercase forms differ but whose lowercase
            // forms are the same.
            return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
        }

        /**
         * Picks the unit by magnitude and rounds half away from zero: it adds half a unit, or
         * subtracts it for negatives, before integer division, which truncates toward zero. The
         * result is left-padded to width 6. For example, 1_499_999 ns gives (1_499_999 + 500_000)
         * / 1_000_000 = 1, which prints as "  1 ms".
         */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            return "%6s".format(
                when {
                    // Seconds end with a trailing space, so "s " is as wide as "ms" and "µs" and
                    // the columns stay aligned.
                    ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
                    ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
                    // For negatives, -1_500 ns gives (-1_500 - 500) / 1_000 = -2, so "-2 µs".
                    ns <= 0 -> "${(ns - 500) / 1_000} \u00b5s"
                    // The 999_500 threshold sends values that would round to 1000 µs to the ms
                    // branch instead. For example, 999_600 ns prints as "1 ms", not "1000 µs".
                    ns < 999_500 -> "${(ns + 500) / 1_000} \u00b5s"
                    ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
                    else -> "${(ns + 500_000_000) / 1_000_000_000} s "
                }
            )
        }

        /**
         * When x4.b_2.a returns a value, a nonzero resourceId takes precedence and is passed to
         * ContextCompat.getColor; otherwise the raw data is used. default applies only when no typed
         * value comes back at all.
         */
        @JvmStatic
        fun Context.resolveIntAttr(attr: Int, default: Int): Int {
            val typedValue = x4.b_2.a(this, attr)
            val value: Int? = if (typedValue != null) {
                if (typedValue.resourceId != 0)
                    ContextCompat.getColor(this, typedValue.resourceId)
                else
                    typedValue.data
            } else {
                null
            }
            return value ?: default
        }

        /**
         * Same resolution as resolveIntAttr but with no fallback: the value from x4.b_2.c is
         * always used. The view's canonical class name is passed along with the attribute. context
         * and getContext() are the same object here.
         */
        @JvmStatic
        fun View.getAttrValue(attr: Int): Int {
            val context = context
            val tv = x4.b_2.c(attr, getContext(), javaClass.canonicalName)
            return if (tv.resourceId != 0) context.getColor(tv.resourceId) else tv.data
        }

        /**
         * Matches only the single letters "e" and "w", in either case, after lowercasing with the
         * default locale. Everything else maps to INFO, including whole words such as "error".
         */
        @JvmStatic
        val String.levelName: String
            get() {
                return when {
                    lowercase(Locale.getDefault()) == "e" -> "ERROR"
                    lowercase(Locale.getDefault()) == "w" -> "WARNING"
                    else -> "INFO"
                }
            }

        /**
         * The receiver must be an n7.c_2, or the cast throws ClassCastException. A non-primitive
         * class is returned unchanged. A primitive class is mapped by name to its boxed wrapper;
         * for example, int becomes java.lang.Integer and void becomes java.lang.Void.
         */
        @JvmStatic
        val r7.a_2<*>.javaObjectType: Class<*>
            get() {
                val jClass = (this as n7.c_2).a()
                if (!jClass.isPrimitive) return jClass
                return when (jClass.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "char" -> java.lang.Character::class.java
                    "byte" -> java.lang.Byte::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> java.lang.Integer::class.java
                    "float" -> java.lang.Float::class.java
                    "long" -> java.lang.Long::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> java.lang.Void::class.java
                    else -> jClass
                }

            }

        /**
         * Returns true only when a cause is present and the message contains "getsockname failed".
         * A matching message with no cause still gives false.
         */
        @JvmStatic
        val AssertionError.isAndroidGetsockNameError: Boolean
            get() {
                if (cause != null) {
                    val message = message
                    if (message != null && message.contains("getsockname failed")) {
                        return true
                    }
                }
                return false
            }

        /** Converts the color to XYZ and reports whether its luminance is above one half. */
        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // Color 0 returns false without any computation. Alpha is ignored for every color.
            if (color != 0) {
                // Reuses a three-slot buffer kept per thread in b0.a_2.a, creating it on first
                // use, so repeated calls on one thread allocate nothing.
                val cache: ThreadLocal<DoubleArray> = b0.a_2.a
                var outXyz = cache.get()
                if (outXyz == null) {
                    outXyz = DoubleArray(3)
                    cache.set(outXyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                // The only way this can fail is if b0.a_2.a was given an array of another length.
                if (outXyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Standard sRGB linearisation: channel values below 0.04045 are divided by 12.92,
                // and larger ones go through the 2.4-power curve.
                var sr = red / 255.0
                sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                var sg = green / 255.0
                sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                var sb = blue / 255.0
                sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                outXyz[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0
                // The middle row gives relative luminance Y on a 0–100 scale. Only this value
                // decides the result; outXyz[0] and outXyz[2] are computed but not read here.
                outXyz[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0
                outXyz[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0
                // Light means Y above 50. White gives Y = 100, so true. Mid grey 0x808080
                // linearises to about 0.216 per channel, giving Y ≈ 21.6, so false.
                if (outXyz[1] / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isDescendant(group: ViewGroup, view: View?): Boolean {
            // The walk starts at view itself, so passing group as view returns true. A null view
            // returns false.
            var current = view
            while (current != null) {
                if (current === group) return true
                val parent = current.parent
                // Stops as soon as a parent is not a View, for example at the top of the hierarchy
                // or when detached, and answers false.
                if (parent !is View) return false
                current = parent
            }
            return false
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            // The two checks complement each other. isWhitespace rejects non-breaking spaces such
            // as U+00A0, while isSpaceChar accepts them but rejects tab and newline. Together they
            // cover both groups.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun layerColor(backgroundColor: Int, overlayColor: Int, overlayAlpha: Float): Int {
            // The overlay's own alpha is scaled by overlayAlpha and rounded. For example, alpha
            // 255 with overlayAlpha 0.5 gives 127.5, which rounds to 128. That color is then
            // combined with backgroundColor by b0.a_2.b.
            return b0.a_2.b(b0.a_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)), backgroundColor)
        }

        /**
         * Sizes a hash map so that expectedSize entries fit under the default 0.75 load factor
         * without a resize. Negative input is returned unchanged.
         */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                // Small sizes just add one; for example, 2 gives 3. From 3 upward the size is
                // divided by 0.75; for example, 12 gives 12 / 0.75 + 1 = 17. Input of 2^30 or more
                // returns Int.MAX_VALUE.
                capacity = if (capacity < 3) {
                    capacity + 1
                } else if (capacity < 1073741824) {
                    (capacity / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
            return capacity
        }

        /** Alternates the characters of both strings; the first may be one longer. */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // first must be the same length as second or exactly one longer. For example, "ace"
            // with "bd" gives "abcde", while "ab" with "abc" throws.
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (i in first.indices) {
                builder.append(first[i])
                // Skips the missing partner of first's last char when first is one longer.
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        /** Adds an empty animator as long as the longest one so the set runs for the full time. */
        @JvmStatic
        fun playTogetherWithDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
            // The total is the largest duration plus startDelay over all animators. For example,
            // 300 ms with a 100 ms delay and 350 ms with no delay give 400 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // A ValueAnimator from 0 to 0 changes nothing on screen; it only stretches the set to
            // totalDuration.
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            // Changes the caller's list: the spacer goes in at index 0. Calling again on the same
            // list adds a second spacer and counts the first one's duration.
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readFully(numBytes: Int): ByteArray {
            val buf = ByteArray(numBytes)
            var remaining = numBytes
            var offset = 0
            // read may return fewer bytes than asked, so the loop continues from offset until
            // numBytes are filled. numBytes 0 returns an empty array without reading.
            while (remaining > 0) {
                val numRead = read(buf, offset, remaining)
                // End of stream before the buffer is full throws IllegalStateException, not
                // EOFException. The message reports the total requested, not the number still
                // missing.
                if (numRead < 0) throw IllegalStateException("Not enough bytes to read: $numBytes")
                remaining -= numRead
                offset += numRead
            }
            return buf
        }

        @JvmStatic
        @Throws(IOException::class)
        fun FileInputStream.inflate(
            expectedCompressedSize: Int,
            readUncompressedSize: Int
        ): ByteArray {
            // A default Inflater expects zlib-wrapped data, the format deflate above produces.
            val inflater = Inflater()
            try {
                // The output buffer is exactly readUncompressedSize bytes and is never grown. Once
                // it is full, inflate returns 0 and writes nothing more.
                val decompressedBytes = ByteArray(readUncompressedSize)
                // Compressed input is read in chunks of at most 2048 bytes.
                val buf = ByteArray(2048)
                var totalBytesRead = 0
                var totalBytesWritten = 0
                // The loop stops when the deflate stream ends, when a preset dictionary would be
                // needed, or when expectedCompressedSize bytes have been consumed.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < expectedCompressedSize) {
                    // Reads are not capped at the remaining compressed size. The count check after
                    // the loop therefore passes only when the stream gives no bytes past the
                    // compressed data within the last read.
                    val bytesRead = read(buf)
                    if (bytesRead < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $expectedCompressedSize bytes"
                        )
                    }
                    inflater.setInput(buf, 0, bytesRead)
                    try {
                        totalBytesWritten += inflater.inflate(
                            decompressedBytes,
                            totalBytesWritten,
                            readUncompressedSize - totalBytesWritten
                        )
                        totalBytesRead += bytesRead
                    } catch (e: DataFormatException) {
                        // Only the message of the DataFormatException is kept; the original
                        // exception is not attached as the cause.
                        throw IllegalStateException(e.message)
                    }
                }
                // Covers both too few bytes, when the inflater finished early, and too many, from
                // overshooting the last read.
                if (totalBytesRead != expectedCompressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. " +
                                "expected=$expectedCompressedSize actual=$totalBytesRead"
                    )
                }
                // Data that has not reached its end marker is rejected, even if the compressed
                // byte count matched.
                if (!inflater.finished()) throw IllegalStateException("Inflater did not finish")
                return decompressedBytes
            } finally {
                // end frees the inflater's native memory on every path, including the throws
                // above.
                inflater.end()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readLittleEndian(numBytes: Int): Long {
            val bytes = readFully(numBytes)
            var bitShift = 0
            var result = 0L
            // The first byte is least significant, and masking with 0xff undoes sign extension.
            // For example, bytes 0x34 0x12 give 0x1234 = 4660. Results make sense for up to 8
            // bytes, because a Long shift uses only the low 6 bits of bitShift.
            repeat(numBytes) { i ->
                result += ((bytes[i].toLong() and 0xffL) shl bitShift)
                bitShift += 8
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.readUnsignedShort(): Int {
            // Because of the masking in readLittleEndian, the result is always 0..65535. For
            // example, 0xFF 0xFF gives 65535, never -1.
            val result = readLittleEndian(2)
            return result.toInt()
        }

        @JvmStatic
        fun View.setBackPressedOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // Stores the owner as a view tag under this id. Code that looks the owner up must read
            // the same id from this view or one of its ancestors.
            setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        @JvmStatic
        fun Activity.AppLang(language: String) {
            // lowercase uses the current default locale, before it is replaced. Under a Turkish
            // default, for example, "I" becomes a dotless "ı".
            val locale = Locale(language.lowercase(Locale.getDefault()))
            // Changes the process-wide default Locale as well as this activity's resources.
            // Anything else that reads Locale.getDefault sees the new value.
            Locale.setDefault(locale)
            val resources = this.resources
            val config = resources.configuration
            // The configuration object is changed in place before updateConfiguration applies it
            // to these resources.
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        /** Wraps the socket's output stream in a sink that uses the socket's timeout. */
        @JvmStatic
        @Throws(IOException::class)
        fun Socket.createSocketWriter(): h8.b_2 {
            // A single w_2 built from this socket is shared by the p_2 sink and the returned
            // h8.b_2.
            val timeout = w_2(this)
            val sink = p_2(outputStream, timeout)
            return h8.b_2(timeout, sink)
        }

        /** Wraps the socket's input stream in a source that uses the socket's timeout. */
        @JvmStatic
        @Throws(IOException::class)
        fun Socket.createSocketReader(): h8.c_2 {
            // As in createSocketWriter, one w_2 is shared by the source and the returned wrapper.
            val timeout = w_2(this)
            val source = h8.m_2(inputStream, timeout)
            return h8.c_2(timeout, source)
        }

        /**
         * Copies the elements into an Object array, allowing for a collection whose size changes
         * during iteration. The copy starts at the reported size, grows by about 1.5× if more
         * elements appear, and is trimmed if fewer arrive.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            // A zero size or an iterator that is empty from the start returns the shared
            // EMPTY_ARRAY.
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val count = i + 1
                        result[i] = iterator.next()
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Growth by about 1.5×. For example, if size reported 4 but a fifth
                            // element appears, the array grows to (4 × 3 + 1) >>> 1 = 6, and is
                            // later trimmed to 5.
                            var newSize = (count * 3 + 1) ushr 1
                            // newSize can drop to count or below only when the growth arithmetic
                            // wraps past Int range. The array is then capped at 2147483645, or
                            // OutOfMemoryError is thrown if it is already that large.
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements than the reported size arrived. For example, size 4
                            // with 2 elements returns copyOf(2).
                            return result.copyOf(count)
                        }
                        i = count
                    }
                }
            }
            return EMPTY_ARRAY
        }

        /**
         * Follows the toArray(T[]) convention. If the elements fit, array is filled and returned,
         * with null written just after the last element when there is room. Otherwise a new array
         * of array's component type is made.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // An empty collection still marks array[0] as null when array has any slot.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Reflection keeps the runtime component type; for example, a String[]
                        // argument yields a new String[], not an Object[].
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    var i = 0
                    while (true) {
                        val count = i + 1
                        result[i] = iterator.next()
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (count * 3 + 1) ushr 1
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            if (result === array) {
                                // For example, array length 5 and 2 elements fills indices 0–1 and
                                // sets index 2 to null. count is always below array.size here,
                                // because the full-array case is handled above.
                                array[count] = null
                                return array
                            }
                            return result.copyOf(count)
                        }
                        i = count
                    }
                }
                // Reached when size was nonzero but the iterator gave nothing. array[0] is marked
                // null as in the empty case.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun <K, V> LinkedHashMap<K, V>.singleEntryMap(): Map<K, V> {
            // Takes only the first entry in insertion order and drops the rest. An empty map
            // throws NoSuchElementException. The returned map is immutable.
            val entry = entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun propertyValue(property: o6.f_2): Any {
            // requireNotNull throws IllegalArgumentException, not NullPointerException, when the
            // key is missing.
            val key = requireNotNull(property.a, { "Property key cannot be null." })
            // "baseType" is allowed only on an o6.e_2 property. Any key starting with "baseType.",
            // and the key "baseData", are always rejected.
            require(!(key == "baseType" && property !is o6.e_2), { "baseType must be a string." })
            require(!key.startsWith("baseType."), { "baseType must be a string." })
            require(key != "baseData", { "baseData must be an object." })
            // Most types return their b field as is. Only o6.b_2 is passed through m6.b_2.b first.
            // Any other subtype throws, naming the type through property.c().
            val value: Any? = when (property) {
                is o6.e_2 -> property.b
                is o6.d -> property.b
                is o6.c_2 -> property.b
                is o6.b_2 -> m6.b_2.b(property.b)
                is o6.a_2 -> property.b
                else -> throw IllegalArgumentException("Unsupported property type: ${property.c()}")
            }
            // A null value is rejected with IllegalArgumentException even when the key passed
            // every check.
            requireNotNull(value, { "Value of property with key '$key' cannot be null." })
            return value
        }

        @JvmStatic
        fun Parcel.writeBoolean(id: Int, value: Boolean) {
            // Inside this extension, one-argument writeInt resolves to Parcel's own member, not
            // back to this two-argument extension. The id is OR'd into the low bits of the header.
            writeInt(id or 0x40000)
            writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        fun Parcel.writeBundle(id: Int, bundle: Bundle?) {
            // A null bundle writes nothing, not even a header.
            if (bundle == null) return
            // Header and placeholder first, then the payload, then endObjectHeader fills in the
            // payload length. The one-argument writeBundle is Parcel's member method.
            val headerPos = beginObjectHeader(id)
            writeBundle(bundle)
            endObjectHeader(headerPos)
        }

        @JvmStatic
        fun Parcel.writeInt(id: Int, value: Int) {
            // Same header as writeBoolean, followed by the raw value.
            writeInt(id or 0x40000)
            writeInt(value)
        }

        @JvmStatic
        fun Parcel.writeParcelable(id: Int, parcelable: Parcelable?, parcelableFlags: Int) {
            // A null parcelable writes nothing, not even a header.
            if (parcelable == null) return
            val headerPos: Int = beginObjectHeader(id)
            parcelable.writeToParcel(this, parcelableFlags)
            endObjectHeader(headerPos)
        }

        @JvmStatic
        fun Parcel.writeString(id: Int, s: String?) {
            // A null string writes nothing, while an empty string still writes a header and a
            // payload.
            if (s == null) return
            val headerPos = beginObjectHeader(id)
            writeString(s)
            endObjectHeader(headerPos)
        }

        @JvmStatic
        fun Parcel.writeParcelableArray(id: Int, `val`: Array<out Parcelable?>?, parcelableFlags: Int) {
            if (`val` == null) return
            val headerPos = beginObjectHeader(id)
            // The count is written first, so a reader knows how many entries follow.
            val `N` = `val`.size
            writeInt(`N`)
            for (i in 0 until `N`) {
                val item: Parcelable? = `val`[i]
                // A null element is written as a single 0. A non-null element gets its byte length
                // written first by writeParcelableSized.
                if (item == null) writeInt(0)
                else writeParcelableSized(item, parcelableFlags)
            }
            endObjectHeader(headerPos)
        }

        @JvmStatic
        fun Parcel.writeParcelableList(id: Int, `val`: List<*>?) {
            if (`val` == null) return
            val xHeaderPos = beginObjectHeader(id)
            val `N` = `val`.size
            writeInt(`N`)
            for (i in 0 until `N`) {
                // Elements that are not Parcelable throw ClassCastException here, part-way through
                // writing. Flags are always 0 for list items.
                val item = `val`[i] as Parcelable?
                if (item == null) {
                    writeInt(0)
                    continue
                } else {
                    writeParcelableSized(item, 0)
                    continue
                }
            }
            endObjectHeader(xHeaderPos)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ByteArrayOutputStream.writeLittleEndian(value: Long, numBytes: Int) {
            val bytes = ByteArray(numBytes)
            for (i in 0 until numBytes) {
                // Lowest byte first. For example, 0x1234 with 2 bytes writes 0x34 then 0x12.
                // Higher bytes beyond numBytes are dropped.
                bytes[i] = ((value shr (i * 8)) and 0xffL).toInt().toByte()
            }
            write(bytes)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ByteArrayOutputStream.writeUnsignedShort(value: Int) {
            // Values outside 0..65535 keep only their low 16 bits. For example, 65536 writes 0, 0.
            writeLittleEndian(value.toLong(), 2)
        }

        /** Writes a field header whose length is filled in later by [endObjectHeader]. */
        @JvmStatic
        fun Parcel.beginObjectHeader(id: Int): Int {
            // -0x10000 sets every bit above the low 16, so only the low 16 bits of id stay
            // distinct in this header.
            writeInt(id or -0x10000)
            // Zero placeholder for the length. endObjectHeader overwrites it at the returned
            // position minus 4.
            writeInt(0)
            // Returns the position where the payload begins, right after the placeholder.
            return dataPosition()
        }

        @JvmStatic
        fun g0_2.escapeBytes(): String {
            // i() is only the starting capacity; escape sequences make the text longer than i().
            val buffer = StringBuilder(i())
            for (index in 0 until i()) {
                val byte = g(index).toInt()
                when (byte) {
                    '\"'.code -> buffer.append("\\\"")
                    '\''.code -> buffer.append("\\\'")
                    '\\'.code -> buffer.append("\\\\")
                    '\u0007'.code -> buffer.append("\\a")
                    '\b'.code -> buffer.append("\\b")
                    '\u000C'.code -> buffer.append("\\f")
                    '\n'.code -> buffer.append("\\n")
                    '\r'.code -> buffer.append("\\r")
                    '\t'.code -> buffer.append("\\t")
                    '\u000B'.code -> buffer.append("\\v")
                    else -> {
                        // Printable ASCII is copied as is, after the named escapes above have been
                        // handled.
                        if (byte in 0x20..0x7e)
                            buffer.append(byte.toChar())
                        else {
                            buffer.append('\\')
                            // Three octal digits, masked to 0–3, 0–7 and 0–7. For example, 27
                            // gives "\033", and a negative value such as -1 still gives three
                            // digits, "\377".
                            buffer.append((((byte ushr 6) and 0x3) + '0'.code).toChar())
                            buffer.append((((byte ushr 3) and 0x7) + '0'.code).toChar())
                            buffer.append(((byte and 0x7) + '0'.code).toChar())
                        }
                    }
                }
            }
            return buffer.toString()
        }

        @JvmStatic
        fun showWarningAlert(context: Context, message: String) {
            // Differs from showErrorAlert and showSuccessAlert only in the first argument passed to
            // e7.a_2.a.
            e7.a_2.a(3, context, message).show()
        }

        /**
         * Decodes one 4-byte UTF-8 sequence into two chars at resultPos and resultPos + 1, so the
         * caller must leave two free slots. A trailing byte outside 0x80..0xBF, or a bad
         * lead/second-byte pair, throws l1_2.a().
         */
        @JvmStatic
        @Throws(l1_2::class)
        fun handleFourBytes(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, resultArr: CharArray, resultPos: Int) {
            // The shifted sum rejects code points below U+10000 or above U+10FFFF. For example, F0
            // 90 gives 0 and passes; F0 8F gives -1 after the shift and throws; F4 90 gives 1 and
            // throws; F4 8F passes.
            if (isNotTrailingByte(byte2) ||
                ((byte2 + 112 + (byte1.toInt() shl 28)) shr 30) != 0 ||
                isNotTrailingByte(byte3) ||
                isNotTrailingByte(byte4)
            ) {
                throw l1_2.a()
            }
            val codepoint = ((byte1.toInt() and 7) shl 18) or
                    ((byte2.toInt() and 0x3f) shl 12) or
                    ((byte3.toInt() and 0x3f) shl 6) or
                    (byte4.toInt() and 0x3f)
            // Split the supplementary code point into a surrogate pair.
            resultArr[resultPos] = ((codepoint ushr 10) + 55232).toChar()
            // Worked example: U+1F600 gives 0x7D + 55232 = 0xD83D and 0x200 + 56320 = 0xDE00.
            resultArr[resultPos + 1] = ((codepoint and 0x3ff) + 56320).toChar()
        }

        @JvmStatic
        fun showErrorAlert(context: Context, message: String) {
            e7.a_2.a(1, context, message).show()
        }

        @JvmStatic
        @Throws(l1_2::class)
        fun handleThreeBytes(byte1: Byte, byte2: Byte, byte3: Byte, resultArr: CharArray, resultPos: Int) {
            if (!isNotTrailingByte(byte2)) {
                // Lead byte E0 (-32) needs a second byte of at least A0 (-96); lower values are
                // overlong encodings and are rejected.
                if (byte1.toInt() == -32 && byte2 < -96) {
                    throw l1_2.a()
                }
                // Lead byte ED (-19) with a second byte of A0 or more would encode U+D800..U+DFFF,
                // the surrogate range, so it is rejected.
                if (byte1.toInt() == -19 && byte2 >= -96) {
                    throw l1_2.a()
                }
                if (!isNotTrailingByte(byte3)) {
                    // For example, E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                    resultArr[resultPos] = (((byte1.toInt() and 0xf) shl 12) or
                            ((byte2.toInt() and 0x3f) shl 6) or
                            (byte3.toInt() and 0x3f)).toChar()
                    return
                }
            }
            // Reached when either trailing byte is not in 0x80..0xBF.
            throw l1_2.a()
        }

        @JvmStatic
        fun showSuccessAlert(context: Context, message: String) {
            e7.a_2.a(2, context, message).show()
        }

        @JvmStatic
        fun show(context: Context, message: String) = e7.a_2.a(0, context, message).show()

        @JvmStatic
        fun showError(context: Context, message: String) = showErrorAlert(context, message)

        @JvmStatic
        fun showSuccess(context: Context, message: String) = showSuccessAlert(context, message)

        @JvmStatic
        fun showWarning(context: Context, message: String) = showWarningAlert(context, message)

        @JvmStatic
        fun showInfo(context: Context, message: String) = showWarningAlert(context, message)

        @JvmStatic
        infix fun Parcel.endObjectHeader(headerPos: Int) {
            // diff is the payload length, measured from the position beginObjectHeader returned.
            // Nested headers must be closed innermost first, because each one patches only its own
            // placeholder.
            val diff = dataPosition() - headerPos
            // Worked example: a header written at 100 puts the placeholder at 104 and returns 108.
            // A 12-byte payload ends at 120, so 12 is written at 104 and the position returns to
            // 120.
            setDataPosition(headerPos - 4)
            writeInt(diff)
            setDataPosition(headerPos + diff)
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            // Reverses HEX_DIGITS and accepts either case; for example, 'F' and 'f' both give 15.
            // Any other character throws.
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        @JvmStatic
        @Throws(l1_2::class)
        fun handleTwoBytes(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
            // Lead bytes below C2 (-62) are rejected. That covers overlong C0 and C1 and any
            // trailing byte used as a lead.
            if (byte1 < -62 || isNotTrailingByte(byte2)) {
                throw l1_2.a()
            }
            // For example, C3 A9 gives (3 << 6) | 0x29 = 0xE9.
            resultArr[resultPos] = (((byte1.toInt() and 0x1f) shl 6) or (byte2.toInt() and 0x3f)).toChar()
        }

        @JvmStatic
        fun fineLogTask(task: y7.a_2, queue: y7.c_2, message: String) {
            val logger = y7.d.i
            // Left-aligns and pads the message to 22 characters so the task parts line up. Longer
            // messages are not cut.
            val paddedMessage = "%-22s".format(message)
            logger.fine(queue.b + " " + paddedMessage + ": " + task.a)
        }

        /** Writes a length-prefixed parcelable and patches the length after writing it. */
        @JvmStatic
        fun Parcel.writeParcelableSized(p: Parcelable, parcelableFlags: Int) {
            // Remembers where the length goes, writes a placeholder, writes the payload, then goes
            // back and overwrites the placeholder with the byte count. For example, with sizePos
            // 40 and a payload from 44 to 60, 16 is written at 40 and the position returns to 60.
            val sizePos = dataPosition()
            writeInt(1)
            val startPos = dataPosition()
            p.writeToParcel(this, parcelableFlags)
            val endPos = dataPosition()
            setDataPosition(sizePos)
            writeInt(endPos - startPos)
            setDataPosition(endPos)
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun isOneByte(b: Byte): Boolean {
            // A non-negative signed byte is 0x00..0x7F, a complete single-byte UTF-8 character.
            return b >= 0
        }

        @JvmStatic
        fun requireArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            // Trailing bytes 0x80..0xBF are -128..-65 as signed bytes, so anything greater is not
            // a trailing byte.
            return b > -65
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; only negative values throw, and the exception has no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun ensureNotNull(value: Any?, message: String) {
            // Throws NullPointerException, unlike the argument checks above, which throw
            // IllegalArgumentException.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun ensureArgumentNotNull(value: Any?) {
            // Same as ensureNotNull but with a fixed message.
            if (value == null) {
                throw NullPointerException("Argument must not be null")
            }
        }
    }
}
