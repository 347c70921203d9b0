/*
 * Declares an empty interface with no methods or constants.
 */
package net.dalsano.ent.cinematic.utils.common;

public interface AppController {
}
