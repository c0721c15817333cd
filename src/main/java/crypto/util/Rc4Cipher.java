/*
 * Implements the RC4 stream cipher. createState runs key scheduling over a key string's
 * characters, and applyKeystream XORs each byte with the generated keystream. The state object
 * carries the two indices and the permutation between calls, so successive calls on one state
 * continue one keystream. decrypt builds a fresh state from a fixed key each time, so applying it
 * twice restores the input.
 */
package crypto.util;

public class Rc4Cipher {
    /**
     * Holds the 256-entry permutation and the two indices; applyKeystream mutates all of them.
     */
    public static class Rc4State {
        public int iIndex;
        public int jIndex;
        public int[] sBox = new int[256];

        public Rc4State() {
        }
    }

    public static Rc4State createState(String key) {
        if (key == null) {
            return null;
        }
        Rc4State rc4State = new Rc4State();
        for (int i = 0; i < 256; i++) {
            rc4State.sBox[i] = i;
        }
        rc4State.iIndex = 0;
        rc4State.jIndex = 0;
        int keyIndex = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            try {
                // Key characters are used as their char values, cycling through the key. An empty
                // key makes charAt throw, so null is returned.
                j = ((rc4State.sBox[i] + key.charAt(keyIndex)) + j) % 256;
                int swap = rc4State.sBox[i];
                rc4State.sBox[i] = rc4State.sBox[j];
                rc4State.sBox[j] = swap;
                keyIndex++;
                keyIndex %= key.length();
            } catch (Exception e) {
                return null;
            }
        }
        return rc4State;
    }

    /**
     * Transforms data in place and returns the same array, so the caller's input is overwritten.
     */
    public static byte[] applyKeystream(byte[] data, Rc4State rc4State) {
        if (data == null || rc4State == null) {
            return null;
        }
        int iIndex = rc4State.iIndex;
        int jIndex = rc4State.jIndex;
        for (int n = 0; n < data.length; n++) {
            int i = (iIndex + 1) % 256;
            jIndex = (rc4State.sBox[i] + jIndex) % 256;
            int swap = rc4State.sBox[i];
            rc4State.sBox[i] = rc4State.sBox[jIndex];
            rc4State.sBox[jIndex] = swap;
            // The keystream byte is S[(S[i] + S[j]) mod 256], and it is XORed into the data byte.
            int keystreamIndex = (rc4State.sBox[i] + rc4State.sBox[jIndex]) % 256;
            data[n] = (byte) (data[n] ^ rc4State.sBox[keystreamIndex]);
            iIndex = i;
        }
        // Saving the indices lets the next call on this state resume the keystream where this one
        // stopped.
        rc4State.iIndex = iIndex;
        rc4State.jIndex = jIndex;
        return data;
    }

    public static byte[] decrypt(byte[] data) {
        Rc4State rc4State;
        // Null input returns null before any state is built; a new state per call restarts the
        // keystream from its beginning.
        if (data == null || (rc4State = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK")) == null) {
            return null;
        }
        return applyKeystream(data, rc4State);
    }
}
