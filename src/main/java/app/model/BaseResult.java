/*
 * Common result fields: success starts false and errorCode starts as an empty string.
 */
package app.model;

public class BaseResult {
    public boolean success = false;
    public String errorCode = "";
}
