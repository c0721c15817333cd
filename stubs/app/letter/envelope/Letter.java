package app.letter.envelope;

/**
 * Stand-in for the payment SDK's renamed RPC response envelope (no artifact has this name): the
 * reply body.
 */
public class Letter {
    private final String body;

    public Letter(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
