// Stand-in for an obfuscated library type named by app/util/Alerts.kt (task: name).
package y7;

public class a_2 {
    public String a;
}
