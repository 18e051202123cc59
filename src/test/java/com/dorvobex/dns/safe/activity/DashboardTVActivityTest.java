/*
 * Passes two JSON replies to DashboardTVActivity's dnsListener that name the same entry with new
 * addresses. It then checks that the repository's saved list holds one entry with the second
 * reply's values.
 */
package com.dorvobex.dns.safe.activity;

import static org.junit.Assert.assertEquals;

import com.dorvobex.dns.safe.app.MyApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.DnsRepository;
import model.DnsEntry;

/** The TV dashboard's DNS list reload (dnsListener; onCreate stops at LeftMenuView's NPFog layout). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTVActivityTest {
    @Test
    public void reloadSavesAFreshListAndRefreshesAListedEntry() throws Exception {
        DnsRepository repo = MyApplication.getInstance().getRepository();
        DashboardTVActivity tv = Robolectric.buildActivity(DashboardTVActivity.class).get();
        // Keys are entry names, each mapping to Primary and Secondary; the second reply reuses the
        // name, so the saved list is replaced rather than grown.
        tv.dnsListener.onResponse("{\"Cloudflare\":{\"Primary\":\"1.1.1.1\",\"Secondary\":\"1.0.0.1\"}}");
        tv.dnsListener.onResponse("{\"Cloudflare\":{\"Primary\":\"1.1.1.2\",\"Secondary\":\"1.0.0.2\"}}");
        ArrayList<DnsEntry> stored = repo.getDnsList();
        assertEquals(1, stored.size());
        assertEquals("1.1.1.2", stored.get(0).primary);
        assertEquals("1.0.0.2", stored.get(0).secondary);
    }
}
