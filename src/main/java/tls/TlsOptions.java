package tls;

/**
 * Declares no members.
 */
public interface TlsOptions {
}
