/*
 * Builds a vertical side menu of eight rows from an inflated layout, reporting clicks to the
 * hosting Context, which must implement MenuItemClickListener. Construction inflates the rows,
 * attaches a MenuRowClickListener carrying each row's code and shows or hides the logout row from
 * MyApplication.getLoginInfo(). Views are looked up through findCachedView, which keeps
 * findViewById results in viewCache. currentSelected is the shared state: setupDefaultMenu stores
 * it and draws the collapsed look, while setupMenuExpandedUI later shows the labels, switches rows
 * to the hover drawable and moves focus to the row it names. The companion object starts a short
 * accelerating ValueAnimator for a given view.
 */
package com.dorvobex.dns.safe.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvobex.dns.safe.R
import com.dorvobex.dns.safe.app.MyApplication
import np.NPFog

/**
 * The constructor takes an AttributeSet, and the Context passed in serves both as the inflation
 * context and as the click listener.
 */
class LeftMenuView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Set once in setupMenuUI by casting the constructor's Context, so a Context that does not
     * implement MenuItemClickListener makes construction fail with ClassCastException.
     */
    lateinit var menuItemClickListener: MenuItemClickListener
    /**
     * Empty until setupMenuUI loads R.array.leftMenu. setMenusText reads indexes 0 to 7, so the
     * array needs at least eight entries or expanding throws ArrayIndexOutOfBoundsException.
     */
    var menuLabels: Array<String> = arrayOf()
    /**
     * Maps a view id to the view found under this layout. Only non-null lookups are stored, so an
     * id missing from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Selected menu code: 11 dns, 12 family, 13 settings, 14 about, 15 share, 16 home, 17 help, 18 logout
    var currentSelected: Int = 16

    /**
     * Runs after the property initializers declared above it. This matters because setupMenuUI
     * calls findCachedView, and moving this block above viewCache would leave the map
     * uninitialized during setup.
     */
    init {
        setupMenuUI(context)
    }

    /**
     * Implemented by the hosting Context, which setupMenuUI casts to this type.
     */
    interface MenuItemClickListener {
        fun onMenuItemSelected(menuCode: Int)
    }

    /**
     * Applies one visibility value to all eight label TextViews and refills their text from
     * menuLabels. The array order differs from the menu codes: index 0 is home, 1 settings, 2 dns,
     * 3 family, 4 about, 5 help, 6 share and 7 logout, so reordering R.array.leftMenu relabels the
     * rows. Each lookup uses !!, so a missing label id throws NullPointerException.
     */
    private fun setMenusText(visiblity: Int) {
        findCachedView<TextView>(R.id.txtHomeMenuLabel)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtdnsMenuLabel)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtfamily)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtsettingsMenuLabel)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtaboutMenuLabel)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtHelpMenuLabel)!!.visibility = visiblity
        findCachedView<TextView>(R.id.txtshareMenuLabel)!!.visibility = visiblity
        // The logout label only follows the requested visibility when MyApplication.getLoginInfo() is
        // non-null; otherwise it stays GONE so an expanded menu never shows a label for a hidden
        // row.
        if (MyApplication.getLoginInfo() != null) {
            findCachedView<TextView>(R.id.txtlogoutMenuLabel)!!.visibility = visiblity
        } else {
            findCachedView<TextView>(R.id.txtlogoutMenuLabel)!!.visibility = GONE
        }
        // Text is reassigned on every call, so any change to menuLabels appears the next time this
        // runs.
        findCachedView<TextView>(R.id.txtHomeMenuLabel)!!.text = menuLabels[0]
        findCachedView<TextView>(R.id.txtsettingsMenuLabel)!!.text = menuLabels[1]
        findCachedView<TextView>(R.id.txtdnsMenuLabel)!!.text = menuLabels[2]
        findCachedView<TextView>(R.id.txtfamily)!!.text = menuLabels[3]
        findCachedView<TextView>(R.id.txtaboutMenuLabel)!!.text = menuLabels[4]
        findCachedView<TextView>(R.id.txtHelpMenuLabel)!!.text = menuLabels[5]
        findCachedView<TextView>(R.id.txtshareMenuLabel)!!.text = menuLabels[6]
        findCachedView<TextView>(R.id.txtlogoutMenuLabel)!!.text = menuLabels[7]
    }

    /**
     * Order matters here. The listener and labels are taken first, then the layout is inflated
     * with attachToRoot true so its views become children of this LinearLayout. Only after that
     * can findCachedView resolve the row ids.
     */
    private fun setupMenuUI(context: Context) {
        menuItemClickListener = context as MenuItemClickListener
        menuLabels = resources.getStringArray(R.array.leftMenu)
        orientation = VERTICAL
        setBackgroundColor(
            ContextCompat.getColor(
                this.context,
                R.color.fluorescent_orange_trans
            )
        )
        // Load all views
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            NPFog.d(2090912248),
            this,
            true
        )
        // These lookups also fill viewCache, and each !! throws if the inflated layout lacks that
        // row id.
        val menuHome: LinearLayout = findCachedView(R.id.cllhome)!!
        val menuSettings: LinearLayout = findCachedView(R.id.cllsettings)!!
        val menuDns: LinearLayout = findCachedView(R.id.clldnsview)!!
        val menuFamily: LinearLayout = findCachedView(R.id.cllfamilyView)!!
        val menuAbout: LinearLayout = findCachedView(R.id.cllaboutView)!!
        val menuHelp: LinearLayout = findCachedView(R.id.cllHelpView)!!
        val menuShare: LinearLayout = findCachedView(R.id.cllShareView)!!
        val menuLogout: LinearLayout = findCachedView(R.id.cllLogoutView)!!

        // Each row reports its menu code (the codes listed at currentSelected) when clicked.
        menuHome.setOnClickListener(MenuRowClickListener(this,16))
        menuSettings.setOnClickListener(MenuRowClickListener(this,13))
        menuDns.setOnClickListener(MenuRowClickListener(this,11))
        menuFamily.setOnClickListener(MenuRowClickListener(this,12))
        menuAbout.setOnClickListener(MenuRowClickListener(this,14))
        menuHelp.setOnClickListener(MenuRowClickListener(this,17))
        menuShare.setOnClickListener(MenuRowClickListener(this,15))
        menuLogout.setOnClickListener(MenuRowClickListener(this,18))

        // The logout row is shown only when MyApplication.getLoginInfo() is non-null, matching the label rule
        // in setMenusText.
        if (MyApplication.getLoginInfo() != null) {
            // This check runs once, at construction, so a later login change does not show or hide
            // the row until the view is rebuilt. setMenusText, by contrast, rechecks the label
            // each time it runs.
            findCachedView<LinearLayout>(R.id.cllLogoutView)!!.visibility = VISIBLE
        } else {
            findCachedView<LinearLayout>(R.id.cllLogoutView)!!.visibility = GONE
        }
    }
    /**
     * Checks viewCache first and falls back to findViewById, which searches this view and its
     * descendants. For example, the first call with R.id.cllhome runs findViewById and stores the
     * row, and later calls return the stored view without a tree search. A null result is returned
     * as null and is not cached.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast to T is unchecked because of type erasure. Asking for the wrong type therefore
        // fails with ClassCastException where the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
    /**
     * Switches the menu between its collapsed look (false) and its expanded look (true). It walks
     * only the direct children of this layout and sets focusability on each. The selection styling
     * inside the loop repeats once per child, which is harmless because each pass sets the same
     * values.
     */
    fun updateFocusState(focusable: Boolean) {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.isFocusable = focusable
            childView.isFocusableInTouchMode = focusable

            // Collapsed: focus is cleared, and the selected row gets a white background with an
            // orange icon tint. Rows that are not selected are not restyled here.
            if (!focusable) {
                childView.clearFocus()
                // Codes 11 to 18 each have a branch. Any other currentSelected value matches none,
                // so nothing is highlighted.
                when (currentSelected) {
                    16 -> {
                        findCachedView<LinearLayout>(R.id.cllhome)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civhome)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                    13 -> {
                        findCachedView<LinearLayout>(R.id.cllsettings)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civsettings)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                    11 -> {
                        findCachedView<LinearLayout>(R.id.clldnsview)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civdns)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )

                    }
                    12 -> {
                        findCachedView<LinearLayout>(R.id.cllfamilyView)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civfamily)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                    14 -> {
                        findCachedView<LinearLayout>(R.id.cllaboutView)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civabout)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                    17 -> {
                        findCachedView<LinearLayout>(R.id.cllHelpView)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civhelp)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )

                    }
                    15 -> {
                        findCachedView<LinearLayout>(R.id.cllShareView)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civshare)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                    18 -> {
                        findCachedView<LinearLayout>(R.id.cllLogoutView)!!.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        findCachedView<ImageView>(R.id.civlogout)!!.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.fluorescent_orange)
                            )
                        )
                    }
                }
            } else {
                // Give every menu item the hover background
                childView.setBackgroundColor(Color.TRANSPARENT)
                childView.background = ContextCompat.getDrawable(
                    childView.context,
                    R.drawable.drawable_menu_hover
                )
                // Expanded: only the selected row's icon turns white. These lookups use ?. instead
                // of !!, so a missing icon id is skipped rather than throwing.
                when (currentSelected) {
                    16 -> {
                        findCachedView<ImageView>(R.id.civhome)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    13 -> {
                        findCachedView<ImageView>(R.id.civsettings)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    11 -> {
                        findCachedView<ImageView>(R.id.civdns)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    12 -> {
                        findCachedView<ImageView>(R.id.civfamily)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    14 -> {
                        findCachedView<ImageView>(R.id.civabout)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    17 -> {
                        findCachedView<ImageView>(R.id.civhelp)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    15 -> {
                        findCachedView<ImageView>(R.id.civshare)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    18 -> {
                        findCachedView<ImageView>(R.id.civlogout)?.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * For example, setupDefaultMenu(13) stores 13, and the collapsed pass then paints the settings
     * row white with an orange settings icon.
     */
    fun setupDefaultMenu(id: Int) {
        // Mark the given item as selected and show the collapsed state
        currentSelected = id
        updateFocusState(false)
    }

    /**
     * Defers the expanded update by 100 ms onto the main thread through a new Handler. Each call
     * queues its own runnable, and nothing cancels an earlier one, so two quick calls run the
     * update twice.
     */
    fun setupMenuExpandedUI(visible: Int) {
        Handler(Looper.getMainLooper()).postDelayed(
            object : Runnable {
                override fun run() {
                    // The visible argument only affects the labels. Passing GONE still enables
                    // focus and applies the hover background below.
                    setMenusText(visible)
                    updateFocusState(true)

                    // Focus moves to the selected row only after the labels and focusability are
                    // updated. Android's requestFocus does nothing for a view that is not
                    // focusable, so this order should be kept. With code 16, the home row receives
                    // focus.
                    when (currentSelected) {
                        16 -> {
                            findCachedView<LinearLayout>(R.id.cllhome)!!.requestFocus()
                        }
                        13 -> {
                            findCachedView<LinearLayout>(R.id.cllsettings)!!.requestFocus()
                        }
                        11 -> {
                            findCachedView<LinearLayout>(R.id.clldnsview)!!.requestFocus()
                        }
                        12 -> {
                            findCachedView<LinearLayout>(R.id.cllfamilyView)!!.requestFocus()
                        }
                        14 -> {
                            findCachedView<LinearLayout>(R.id.cllaboutView)!!.requestFocus()
                        }
                        17 -> {
                            findCachedView<LinearLayout>(R.id.cllHelpView)!!.requestFocus()
                        }
                        15 -> {
                            findCachedView<LinearLayout>(R.id.cllShareView)!!.requestFocus()
                        }
                        18 -> {
                            findCachedView<LinearLayout>(R.id.cllLogoutView)!!.requestFocus()
                        }
                    }
                }
            }, 100
        )
    }

    /**
     * Named companion, so it can be called as LeftMenuView.startAccelerateAnimator or through
     * AnimationHelper. It does not read or change any menu state.
     */
    companion object AnimationHelper {
        fun startAccelerateAnimator(
            view: View, valueAnimator: ValueAnimator
        ) {
            // Adds a listener on every call, so reusing one ValueAnimator for several calls stacks
            // several ViewUpdateListener instances on it.
            valueAnimator.addUpdateListener(ViewUpdateListener(view))
            valueAnimator.interpolator = AccelerateInterpolator()
            // Interpolator and duration are set before start(). With AccelerateInterpolator, the
            // animated value changes slowly at first and speeds up over the 100 ms.
            valueAnimator.duration = 100
            valueAnimator.start()
        }
    }

}
