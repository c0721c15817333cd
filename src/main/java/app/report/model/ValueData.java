/*
 * Pairs a string value with a code and an expiry stamped at construction.
 */
package app.report.model;

public class ValueData {
    public String value;
    public int code;
    public long expiredAt;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        this.expiredAt = System.currentTimeMillis() + 86400000L; // 24 hours later
    }

    @Override
    public String toString() {
        // The expiry is printed under the label expired.
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredAt +
                '}';
    }

}
