// Stand-in for an obfuscated library type named by app/util/Alerts.kt (task runner logger).
package y7;

import java.util.logging.Logger;

public class d {
    public static final Logger i = Logger.getLogger(d.class.getName());
}
