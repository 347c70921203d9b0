/*
 * An empty marker interface with no members to implement.
 */
package net.dalsano.ent.cinematic.network;

public interface NetError {
}
