package api;

/**
 * The app's configuration service on the server that ApiClient points at.
 */
public interface ConfigService {
}
