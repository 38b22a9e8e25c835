/*
 * Round-trips custom attachments through CustomAttachParser: each one is built from model JSON,
 * serialized with toJson(true) and parsed back. The tests then check that the result has the same
 * class and that the model fields came through. The second test covers an empty model and input
 * the parser does not recognize, both of which must be handled without throwing.
 */
package com.netease.nim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nim.attachment.AVChatAttachment;
import com.netease.nim.attachment.FocusNotifyAttachment;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.attachment.TipAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAttachParserTest {
    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void eachAttachmentComesBackAsItsTypeWithItsModel() {
        // All four gift fields must survive serialization and parsing unchanged.
        GiftAttachment gift = (GiftAttachment) parser.parse(new GiftAttachment(
                "{\"desc\":\"Rose\",\"id\":\"7\",\"shopId\":\"s1\",\"svgaUrl\":\"http://127.0.0.1/rose.svga\"}").toJson(true));
        assertEquals("Rose", gift.getGiftModel().getDesc());
        assertEquals("7", gift.getGiftModel().getId());
        assertEquals("s1", gift.getGiftModel().getShopId());
        assertEquals("http://127.0.0.1/rose.svga", gift.getGiftModel().getSvgaUrl());

        AVChatAttachment call = (AVChatAttachment) parser.parse(new AVChatAttachment("{\"desc\":\"Call 01:05\"}").toJson(true));
        assertEquals("Call 01:05", call.getAvModel().getDesc());

        TipAttachment tip = (TipAttachment) parser.parse(new TipAttachment("{\"desc\":\"Be kind\"}").toJson(true));
        assertEquals("Be kind", tip.getTipModel().getDesc());

        // A follow notice carries an empty model, so only its class is checked.
        assertTrue(parser.parse(new FocusNotifyAttachment("{}").toJson(true)) instanceof FocusNotifyAttachment);
    }

    @Test
    public void anEmptyModelStaysEmptyAndForeignTextIsNoAttachment() {
        // An empty model string still parses as a GiftAttachment, and its fields are null rather
        // than empty.
        GiftAttachment blank = (GiftAttachment) parser.parse(new GiftAttachment("").toJson(true));
        assertNull(blank.getGiftModel().getDesc());
        // A type value that the parser does not map gives null, and so does text that is not JSON
        // at all.
        assertNull(parser.parse("{\"type\":9,\"data\":{}}"));
        assertNull(parser.parse("hello"));
    }
}
