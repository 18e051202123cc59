// Stand-in for an obfuscated library type named by app/util/Alerts.kt (typed property of type string).
package o6;

public class e_2 extends f_2 {
    public String b;

    @Override
    public String c() {
        return "string";
    }
}
