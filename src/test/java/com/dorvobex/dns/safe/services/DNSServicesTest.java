/*
 * DNSServices is started with a DnsConfig extra, and the shadow stands in for
 * VpnService.Builder.establish. The shadow copies the builder's config and address list into
 * static fields through reflection. It then returns a descriptor opened on a temporary file, so
 * the tests can read what was configured and see the descriptor closed. Each test starts the
 * service and asserts the session name, DNS servers and address. It then stops the service, by the
 * deactivate broadcast or by onRevoke, and checks that it stopped itself and released the
 * interface.
 */
package com.dorvobex.dns.safe.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import model.DnsConfig;

/** DNSServices started as ActiveDNSActivity starts it; the system's side of establish() is played by a shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DNSServicesTest.SystemVpn.class)
public class DNSServicesTest {
    /** Records the configuration that establish() hands to the system and returns an interface. */
    @Implements(VpnService.Builder.class)
    public static class SystemVpn {
        /**
         * Static so the tests can read the values after start; each establish call overwrites
         * them.
         */
        static VpnConfig config;
        static ParcelFileDescriptor tun;
        @RealObject VpnService.Builder builder;

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            // mConfig and mAddresses are fields of the framework builder. Addresses are copied
            // into config so one object holds everything the tests check.
            config = ReflectionHelpers.getField(builder, "mConfig");
            config.addresses = ReflectionHelpers.getField(builder, "mAddresses");
            // A real temporary file gives a descriptor that is valid until closed; deleteOnExit
            // removes the file when the JVM exits.
            File file = File.createTempFile("tun", null);
            file.deleteOnExit();
            return tun = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    static DNSServices start(String name, String primary, String secondary) {
        DnsConfig dns = new DnsConfig();
        dns.name = name;
        dns.primary = primary;
        dns.secondary = secondary;
        // The DnsConfig goes in under the extra name "DNSModelIntent", as ActiveDNSActivity starts
        // the service.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DNSServices.class).putExtra("DNSModelIntent", dns);
        // create() then startCommand with flags 0 and start id 1, so establish has run before the
        // service is returned.
        return Robolectric.buildService(DNSServices.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void appliesTheConfigUntilDeactivated() {
        DNSServices service = start("Cloudflare", "1.1.1.1", "1.0.0.1");
        assertEquals("Cloudflare", SystemVpn.config.session);
        // Both servers are applied when a secondary is given, primary first.
        assertEquals(Arrays.asList("1.1.1.1", "1.0.0.1"), SystemVpn.config.dnsServers);
        assertEquals("10.0.0.2/32", SystemVpn.config.addresses.get(0).toString());
        assertTrue(SystemVpn.tun.getFileDescriptor().valid());

        // The broadcast is delivered once the main looper is idled; the service then stops itself
        // and drops vpnInterface.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_DEACTIVATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.vpnInterface);
        // An invalid descriptor shows the interface handed out by establish was closed.
        assertFalse(SystemVpn.tun.getFileDescriptor().valid());
    }

    @Test
    public void premiumServerHasOnlyItsPrimary() {
        // An empty secondary leaves only the primary in the DNS server list.
        DNSServices service = start("Family Shield", "203.0.113.10", "");
        assertEquals(List.of("203.0.113.10"), SystemVpn.config.dnsServers);
        // onRevoke is called directly, as the system would call it, and gives the same stop and
        // close as the broadcast.
        service.onRevoke();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(SystemVpn.tun.getFileDescriptor().valid());
    }
}
