/*
 * Requests several runtime permissions at once. createIntent puts the permission names into a
 * REQUEST_PERMISSIONS action Intent. getSynchronousResult answers without a launch when every name
 * already gives 0 from z.a_2.a. parseResult pairs the returned names with their grant codes to
 * build a name-to-Boolean map. A result code other than -1, a null Intent, or a missing names or
 * codes extra all yield n_2.a instead.
 */
package activity.result.contracts;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import h7.f_2;
import h7.n_2;
import h7.q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import n7.g_2;

public final class RequestMultiplePermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object input) {
        String[] strArr = (String[]) input;
        g_2.e(context, "context");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", strArr);
        g_2.d(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final ActivityResultContract.SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        String[] strArr = (String[]) input;
        g_2.e(context, "context");
        // An empty request is answered at once with n_2.a, before any permission is checked.
        if (strArr.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(n_2.a);
        }
        boolean allGranted = true;
        for (String str : strArr) {
            // The first name whose check is not 0 ends the scan, and null is then returned so the
            // request goes through the launch path.
            if (!(z.a_2.a(context, str) == 0)) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            return null;
        }
        // Capacity is q3.a_2.Q of the name count, raised to at least 16.
        int capacity = q3.a_2.Q(strArr.length);
        if (capacity < 16) {
            capacity = 16;
        }
        // LinkedHashMap keeps the names in request order, each mapped to TRUE.
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (String str2 : strArr) {
            linkedHashMap.put(str2, Boolean.TRUE);
        }
        return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map map;
        // -1 is Activity.RESULT_OK, so a cancel with code 0 falls through to n_2.a.
        if (resultCode != -1) {
            map = n_2.a;
        } else if (intent == null) {
            map = n_2.a;
        } else {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (intArrayExtra == null || stringArrayExtra == null) {
                map = n_2.a;
            } else {
                ArrayList arrayList = new ArrayList(intArrayExtra.length);
                // A grant code of 0 becomes true, and any other code becomes false.
                for (int i : intArrayExtra) {
                    arrayList.add(Boolean.valueOf(i == 0));
                }
                ArrayList permissions = f_2.R(stringArrayExtra);
                Iterator it = arrayList.iterator();
                Iterator it2 = permissions.iterator();
                ArrayList arrayList2 = new ArrayList(Math.min(h7.g_2.O(permissions), h7.g_2.O(arrayList)));
                // Pairing stops at the shorter list, so 3 names with 2 codes drop the third name.
                while (it2.hasNext() && it.hasNext()) {
                    arrayList2.add(new g7.a_2(it2.next(), it.next()));
                }
                map = q_2.x0(arrayList2);
            }
        }
        return map;
    }
}
