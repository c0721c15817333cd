/*
 * Packet field of type 2 with no content and a length of zero.
 */
package app.packet;

public final class EmptyField extends PacketField {

    @Override
    public void write() throws Exception {
        type = 2;
        value = new byte[0];
        length = 0;
    }
}
