/*
 * Through the application singleton, the saved DNS selection is read back, replaced by a later
 * save and cleared by saving an empty string. addDns is checked to append or to replace an entry
 * of the same name, depending on its flag.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvobex.dns.safe.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.DnsConfig;
import model.DnsEntry;

/** Issue 4: the stored selected DNS and the DNS list, through MyApplication and its repository. */
@RunWith(RobolectricTestRunner.class)
public class DnsRepositoryTest {
    /**
     * Every config built here has the same primary, so only the name tells two saves apart.
     */
    static DnsConfig config(String name) {
        DnsConfig config = new DnsConfig();
        config.name = name;
        config.primary = "1.1.1.1";
        return config;
    }

    @Test
    public void selectedDnsIsReadBackUntilCleared() {
        MyApplication.saveDnsConfig(config("Cloudflare"));
        assertEquals("Cloudflare", MyApplication.getDnsConfig().name);
        assertEquals("1.1.1.1", MyApplication.getDnsConfig().primary);
        MyApplication.saveDnsConfig(config("Google"));
        assertEquals("Google", MyApplication.getDnsConfig().name);
        // Saving an empty string through the repository clears the selection, and getDnsConfig
        // then returns null.
        MyApplication.getInstance().getRepository().saveDnsConfig("");
        assertNull(MyApplication.getDnsConfig());
    }

    @Test
    public void addDnsAppendsAndReplacesByNameWithItsFlag() {
        DnsRepository repository = MyApplication.getInstance().getRepository();
        repository.addDns(new DnsEntry("Cloudflare", "1.1.1.1", "1.0.0.1"), false);
        repository.addDns(new DnsEntry("Google", "8.8.8.8", "8.8.4.4"), false);
        // With the flag false, a second "Google" is appended, not merged, giving Cloudflare,
        // Google, Google.
        repository.addDns(new DnsEntry("Google", "8.8.8.8", ""), false);
        assertEquals(3, repository.getDnsList().size());
        // With the flag true, the Cloudflare entry is replaced in place at index 0; the size stays
        // 3 and the order is kept.
        repository.addDns(new DnsEntry("Cloudflare", "1.1.1.2", "1.0.0.2"), true);
        assertEquals(3, repository.getDnsList().size());
        assertEquals("1.1.1.2", repository.getDnsList().get(0).primary);
        assertEquals("Google", repository.getDnsList().get(1).name);
    }
}
