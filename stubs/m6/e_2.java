// Stand-in for an obfuscated library type named by app/util/Alerts.kt (object constructor / list factory).
package m6;

import java.util.ArrayList;

public interface e_2 {
    Object o();

    ArrayList<Object> d(int capacity);
}
