/*
 * Base for packet blocks: write() must set type and payload before build reads them.
 */
package app.packet;

public abstract class PacketBlock {
    public byte[] payload;
    public byte type;
    public abstract void write();
}
