// Stand-in for an obfuscated library type named by app/util/Alerts.kt (invalid protocol buffer exception).
package x3;

import java.io.IOException;

public class l1_2 extends IOException {
    public l1_2(String message) {
        super(message);
    }

    public static l1_2 a() {
        return new l1_2("Protocol message had invalid UTF-8.");
    }
}
