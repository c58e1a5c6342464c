/*
 * Stand-in for Fast Android Networking (not served by any registry here): a failed request.
 * statusCode is the HTTP status, or 0 when no answer came; body is the answer's text, if any.
 */
package response;

public class ApiResponse extends Exception {
    public final int statusCode;
    public final String body;

    public ApiResponse(int statusCode, String body, String message) {
        super(message);
        this.statusCode = statusCode;
        this.body = body;
    }
}
