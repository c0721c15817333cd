/*
 * Packet block of type 0 with an empty payload.
 */
package app.packet;

public final class EmptyPacketBlock extends PacketBlock {
    @Override
    public void write() {
        type = 0;
        payload = new byte[0];
    }
}
