/*
 * Base for packet fields: write() sets type, length and value for Packet.build.
 */
package app.packet;

public abstract class PacketField {
    public byte length;
    public byte[] value;
    public byte type;
    public abstract void write() throws Exception;
}
