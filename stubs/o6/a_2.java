// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property of type boolean).
package o6;

public class a_2 extends f_2 {
    public boolean b;

    @Override
    public String c() {
        return "boolean";
    }
}
