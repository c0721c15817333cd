/*
 * Holds an order request as public mutable strings plus a string-to-string parameter map.
 */
package app.model;

import java.util.Map;

public class OrderRequest {
    public String body;
    public String merchantId;
    public Map<String, String> params;
    public String timestamp;
    public String nonce;
    public String signature;
    public String version;
}
