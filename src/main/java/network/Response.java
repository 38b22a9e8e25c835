package network;

/**
 * What a NetworkCallback makes of one answer from the server.
 */
public interface Response {
    boolean isSuccess();
}
