/*
 * Holds a list of help entries, each with one helpInfo string. getItemHelp substitutes a new,
 * unstored empty list when Items is null, and each entry returns its text through
 * StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseHelp {

    private List<ItemHelp> Items;

    public List<ItemHelp> getItemHelp() {
        if (Items == null) {
            return new ArrayList<>();
        } else {
            return Items;
        }
    }

    public static class ItemHelp{
        private String helpInfo;

        public String getHelpInfo() {
            return StringUtil.getNotNullString(helpInfo);
        }
    }

}
