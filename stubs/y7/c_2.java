// Stand-in for an obfuscated library type named by app/util/Alerts.kt (task queue: name).
package y7;

public class c_2 {
    public String b;
}
