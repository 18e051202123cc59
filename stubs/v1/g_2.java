// Stand-in for an obfuscated library type named by app/util/Alerts.kt (Glide disk cache writer).
package v1;

public class g_2 {
}
