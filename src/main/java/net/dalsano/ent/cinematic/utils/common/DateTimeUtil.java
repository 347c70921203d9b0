/*
 * Exposes three shared SimpleDateFormat constants: two readable date-time patterns and one compact
 * all-digit timestamp pattern.
 */
package net.dalsano.ent.cinematic.utils.common;

import java.text.SimpleDateFormat;

public interface DateTimeUtil {
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy, HH:mm:ss a");
    SimpleDateFormat referenceCodeFormat = new SimpleDateFormat("yyyyMMddHHmmssS");
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm a");

}
