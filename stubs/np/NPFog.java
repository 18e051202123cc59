// Stand-in for the obfuscator's runtime (np.NPFog): it hides no ids, so d() returns its argument.
package np;

public final class NPFog {
    public static int d(int id) {
        return id;
    }
}
