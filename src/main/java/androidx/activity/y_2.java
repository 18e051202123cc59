package androidx.activity;

/**
 * The app's global flags: I = Fire TV (Amazon IAP), J = auto-connect pending, K = DNS service on.
 */
public class y_2 {
    public static boolean I, J, K;
}
