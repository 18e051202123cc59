// Stand-in for the e7 toast library behind Alerts.showErrorAlert, showSuccessAlert and showWarningAlert: a Toast with the text (type only styled it).
package e7;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static Toast a(int type, Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
