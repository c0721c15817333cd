package app.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** The default packet: no identifier, no field text, an empty block. */
public class PacketTest {

    @Test
    public void defaultPacketIsBuilt() {
        // The expected length is the sum of the fixed widths listed below: 1+2+8+2+1+1+2+2+1+4 =
        // 24.
        Packet packet = Packet.createDefault();
        assertNotNull(packet);
        // version 1, identifier 2, time 8, salt 2, field type 1, size 1, header length 2, block salt 2, block type 1, footer 4
        assertEquals(24, packet.data.length);
    }
}
