/*
 * Turns one field and one block into a flat byte packet. build has each part fill itself through
 * write(), then joins version byte 1, a two-byte identifier, a little-endian timestamp, random
 * salts, the field and block with their type and size bytes, the given header length and a random
 * four-byte footer.
 */
package app.packet;

import app.crypto.CryptoUtils;
import app.crypto.EncodedBytes;

public class Packet extends EncodedBytes {
    public Packet(final byte[] data) {
        super(data);
    }

    public static Packet build(final String identifier,
                               final long sendTimestamp,
                               final PacketField packetField,
                               final short headerContentLength,
                               final PacketBlock packetBlock) throws Exception {
        final byte[] packetVersion = CryptoUtils.byteToArray((byte) 1);
        // These assertions are checked only when the JVM runs with assertions enabled.
        assert packetVersion.length == 1;
        // The identifier needs at least two chars, or charAt throws; only each char's low byte is
        // kept.
        final byte[] customIdentifier = CryptoUtils.charsToArray(identifier.charAt(0), identifier.charAt(1));
        assert customIdentifier.length == 2;
        final byte[] packetSentTimestamp = CryptoUtils.longToArray(sendTimestamp);
        assert packetSentTimestamp.length == 8;
        final byte[] salt = CryptoUtils.randomBytes2();
        assert salt.length == 2;
        // write() must run first, because subclasses set type, length and value there.
        packetField.write();
        final byte[] packetFieldType = CryptoUtils.byteToArray(packetField.type);
        assert packetFieldType.length == 1;
        final byte[] packetFieldSize = CryptoUtils.byteToArray(packetField.length);
        assert packetFieldSize.length == 1;
        // Cloned so the packet does not share the field's array.
        final byte[] packetFieldContent = packetField.value.clone();
        assert packetFieldContent.length == (packetField.length & 0xff);
        // headerContentLength is written as given, not computed from the content.
        final byte[] packetHeaderLength = CryptoUtils.shortToArray(headerContentLength);
        assert packetHeaderLength.length == 2;
        final byte[] blockSalt = CryptoUtils.randomBytes2();
        assert blockSalt.length == 2;
        packetBlock.write();
        final byte[] packetBlockType = CryptoUtils.byteToArray(packetBlock.type);
        assert packetBlockType.length == 1;
        final byte[] packetBlockContent = packetBlock.payload.clone();
        assert packetBlockContent.length == (packetBlock.type & 0xff);
        final byte[] footer = CryptoUtils.randomBytes4();
        assert footer.length == 4;
        // The fixed parts total 24 bytes (1+2+8+2+1+1+2+2+1+4) plus field content and block
        // payload, so createDefault's empty field and block give exactly 24.
        return new Packet(CryptoUtils.concat(packetVersion,
                customIdentifier,
                packetSentTimestamp,
                salt,
                packetFieldType,
                packetFieldSize,
                packetFieldContent,
                packetHeaderLength,
                blockSalt,
                packetBlockType,
                packetBlockContent,
                footer));
    }

    /**
     * Builds with a zero identifier and timestamp, an empty text field and an empty block; returns
     * null if build throws.
     */
    public static Packet createDefault() {
        try {
            return build("\0\0", 0, new TextField(""), (short) 0,
                    new EmptyPacketBlock());
        } catch (final Exception exception) {
            return null;
        }
    }
}
