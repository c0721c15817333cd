/*
 * Text field of type 1 holding its string's UTF-8 bytes.
 */
package app.packet;

public final class TextField extends PacketField {
    public final String text;

    public TextField(final String input) {
        this.text = input;
    }

    @Override
    public void write() throws Exception{
        type = 1;
        value = this.text.getBytes( "UTF-8" );
        // The cast keeps the low 8 bits, so 200 bytes are stored as -56.
        length = (byte) value.length;
    }
}
