/*
 * Holds one static log setup entry point that takes a token.
 */
package net.dalsano.ent.cinematic.utils.common;

public class LogUtil {
    public static void initializeLog(String token){
    }
}
