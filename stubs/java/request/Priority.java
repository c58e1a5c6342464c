/*
 * Stand-in for Fast Android Networking (not served by any registry here): a request's priority.
 */
package request;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
