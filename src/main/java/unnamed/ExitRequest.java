package unnamed;

/**
 * A request to end the program.
 */
public final class ExitRequest {
}
