/*
 * Declares an empty interface that has no methods or constants for an implementer to provide.
 */
package net.dalsano.ent.cinematic.features.auth;

public interface AuthUser {
}
