/*
 * Holds one DNS profile made of a server, a rule list, a filter and a name, all set once in the
 * constructor. Builder is a mutable counterpart that starts with no server or filter, an empty
 * rule list and an empty name.
 */
package app.profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DnsProfile {

    public static final int DEFAULT_INDEX = 0;

    public final ProfileServer server;
    public final List<ProfileRule> rules;
    public final ProfileFilter filter;
    public final String name;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public DnsProfile(final ProfileServer server, final List<ProfileRule> rules,
                      final ProfileFilter filter, final String name) {
        this.server = server;
        // The list is stored as passed in, so the final field fixes the reference but not the
        // list's contents.
        this.rules = rules;
        this.filter = filter;
        this.name = name;
    }

    public static final class Builder {
        public ProfileServer server;
        public ArrayList rules;
        public ProfileFilter filter;
        public String name;

        public Builder() {
            this.server = null;
            this.rules = new ArrayList();
            this.filter = null;
            this.name = "";
        }
    }
}
