package crypto.util;

public class Rc4Cipher {
    public static class Rc4State {
        public int iIndex;
        public int jIndex;
        public int[] sBox = new int[256];

        public Rc4State() {
        }
    }

    public static Rc4State createState(String str) {
        if (str == null) {
            return null;
        }
        Rc4State rc4State = new Rc4State();
        for (int i = 0; i < 256; i++) {
            rc4State.sBox[i] = i;
        }
        rc4State.iIndex = 0;
        rc4State.jIndex = 0;
        int length = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < 256; i3++) {
            try {
                i2 = ((rc4State.sBox[i3] + str.charAt(length)) + i2) % 256;
                int i4 = rc4State.sBox[i3];
                rc4State.sBox[i3] = rc4State.sBox[i2];
                rc4State.sBox[i2] = i4;
                length++;
                length %= str.length();
            } catch (Exception e) {
                return null;
            }
        }
        return rc4State;
    }

    public static byte[] applyKeystream(byte[] bArr, Rc4State rc4State) {
        if (bArr == null || rc4State == null) {
            return null;
        }
        int iIndex = rc4State.iIndex;
        int i = rc4State.jIndex;
        for (int i2 = 0; i2 < bArr.length; i2++) {
            int i3 = (iIndex + 1) % 256;
            i = (rc4State.sBox[i3] + i) % 256;
            int i4 = rc4State.sBox[i3];
            rc4State.sBox[i3] = rc4State.sBox[i];
            rc4State.sBox[i] = i4;
            int i5 = (rc4State.sBox[i3] + rc4State.sBox[i]) % 256;
            bArr[i2] = (byte) (bArr[i2] ^ rc4State.sBox[i5]);
            iIndex = i3;
        }
        rc4State.iIndex = iIndex;
        rc4State.jIndex = i;
        return bArr;
    }

    public static byte[] decrypt(byte[] bArr) {
        Rc4State rc4StateCreateState;
        if (bArr == null || (rc4StateCreateState = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK")) == null) {
            return null;
        }
        return applyKeystream(bArr, rc4StateCreateState);
    }
}
