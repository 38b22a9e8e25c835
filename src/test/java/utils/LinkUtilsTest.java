/*
 * Checks LinkUtils' query helpers and its record of open pages, which record and release change
 * and the is-checks read.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {

    @Test
    public void appendsAndParsesQueryParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", "7");
        params.put("reason", "a b&c");
        // The url already has from=chat, and the new params follow it in map order. The ampersand
        // in reason is encoded, so it decodes back whole.
        String url = LinkUtils.appendParams("https://h5.example/report?from=chat", params);
        assertEquals("a b&c", Uri.parse(url).getQueryParameter("reason"));
        Map<String, String> parsed = LinkUtils.parseParams(Uri.parse(url));
        assertEquals(Arrays.asList("from", "userId", "reason"), Arrays.asList(parsed.keySet().toArray()));
        assertEquals("7", parsed.get("userId"));
        assertEquals(Arrays.asList("https://a/pay", "https://b"), LinkUtils.parseUrls("[\"https://a/pay\",\"https://b\"]"));
        // Text that is not a JSON array gives an empty list instead of an exception.
        assertEquals(Collections.emptyList(), LinkUtils.parseUrls("not json"));
    }

    @Test
    public void tracksOpenPagesByUrlAndDomain() {
        String page = "https://pay.example.com/recharge?from=msg";
        LinkUtils.record(page);
        // The query is ignored when matching, but the path must match exactly, so recharge2 does
        // not match.
        assertTrue(LinkUtils.isUrlOpened("https://pay.example.com/recharge"));
        assertFalse(LinkUtils.isUrlOpened("https://pay.example.com/recharge2"));
        // While a page on pay.example.com is open, its parent domain example.com is not allowed.
        assertFalse(LinkUtils.isDomainAllowed("example.com"));
        assertTrue(LinkUtils.isDomainAllowed("other.com"));
        LinkUtils.release(page);
        assertFalse(LinkUtils.isUrlOpened("https://pay.example.com/recharge"));
        assertTrue(LinkUtils.isDomainAllowed("example.com"));
    }
}
