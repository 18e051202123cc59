/*
 * Static helpers for window bar colors, connectivity checks, date tests on the "dd-MM-yyyy
 * hh:mm:ss" pattern, a build-derived device string and a full-screen confirm dialog. The methods
 * share no state. The connectivity and date checks turn the failures they catch into a fixed
 * result instead of throwing.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvobex.dns.safe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import listeners.ConfirmDialogListener;

import np.NPFog;

public final class AlertUtils {
    /**
     * Clearing the translucent flag and adding the system-bar-backgrounds flag lets the window
     * paint the bars itself, which the two color calls need in order to take effect.
     */
    public static void setTransparentBars(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(NPFog.d(2091632972)));
        window.setNavigationBarColor(activity.getResources().getColor(NPFog.d(2091632971)));
    }

    public static String getNetworkType(Context ctx) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

            // Checks wifi, then mobile, then ethernet, so when several are connected the first in
            // that order wins; any exception during the query is printed and the result becomes
            // "None".
            if (mWifi.isConnected() ) {
                return "Wifi";
            } else if (mMobile.isConnected()) {
                return "Mobile";
            } else if(mEthernet.isConnected()) {
                return "Ethernet";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "None";
    }

    public static boolean isDateAfterNow(String v) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        // Now is formatted and parsed back with the same pattern, so both sides compare at
        // whole-second precision; an unparseable v gives false.
        String nowString = sdf.format(System.currentTimeMillis());
        SimpleDateFormat empty = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        try {
            if(empty.parse(v).after(empty.parse(nowString))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the Amazon purchase date ("dd-MM-yyyy hh:mm:ss") plus the subscription period is
     * before now. The period is given nowhere else (not in the code, the config or the receipt):
     * one month, that of the monthly SKU, is used. An unparseable date counts as expired.
     */
    public static boolean isExpired(String date) {
        try {
            Calendar end = Calendar.getInstance();
            end.setTime(new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").parse(date));
            end.add(Calendar.MONTH, 1);
            return end.getTimeInMillis() < System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }


    /**
     * Returns its argument unchanged, and null for null.
     */
    public static String inspectValueType(String value) {
        if (value == null)
            return null;
        // A String is never one of these types, so no branch runs.
        if ((Object) value instanceof Double) {
            double doubleValue = (Double) (Object) value;
            String.valueOf(doubleValue);
        } else if ((Object) value instanceof Integer) {
            int intValue = (Integer) (Object) value;
        } else if ((Object) value instanceof Long) {
            long longValue = (Long) (Object) value;
            Long.toString(longValue);
        } else if ((Object) value instanceof Number) {
            int intValue = (Integer) (Object) value;
        }
        return value;
    }

    public static String getDeviceFingerprint() {
        // Fifteen characters: "35" and then the last digit of each of 13 build fields' lengths, so
        // a 12-character brand gives 2. Devices whose field lengths match give the same string.
        return new StringBuilder("35")
                .append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10) //13 digits
                .toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean isNetwork = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The result starts as true, so only an absent active network, or one reporting
            // unavailable or disconnected, gives false; an exception leaves it true.
            if ((connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected())) {
                isNetwork = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetwork;
    }

    /**
     * Cancel dismisses the dialog before calling onCancel, while confirm only calls onConfirm and
     * leaves dismissal to the listener; with a null listener, confirm does nothing visible.
     */
    @SuppressLint("SetTextI18n")
    public static void showConfirmDialog(Context context, String msg, String heading, ConfirmDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(NPFog.d(2090912095));

        TextView dHeading = dialog.findViewById(NPFog.d(2091371115));
        TextView dMsg = dialog.findViewById(NPFog.d(2091371116));
        TextView dCancel = dialog.findViewById(NPFog.d(2091370970));
        TextView dConfirm = dialog.findViewById(NPFog.d(2091370961));

        // Prefixing an empty string turns a null heading or message into the text "null" rather
        // than passing null to setText.
        dHeading.setText("" + heading);
        dMsg.setText("" + msg);

        dCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }

        });

        dConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (listener != null) {
                        listener.onConfirm(dialog);
                    }
                }

        });
        // The window is sized to fill the screen before show, so the dialog opens at full size.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
