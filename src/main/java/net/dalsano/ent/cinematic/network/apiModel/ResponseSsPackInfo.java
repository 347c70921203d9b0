/*
 * Describes one payment option's packs: a logo, gw and type at the top level, plus a list of
 * PackInfo entries. Each PackInfo holds a name, a pack code, a price and a pack type. Every
 * getter, including the one for the list, returns its field through NullRemoveUtil.getNotNull.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.NullRemoveUtil;

import java.util.List;

public class ResponseSsPackInfo {

    private String logo;
    private String gw;
    private String type;
    private List<PackInfo> pack_info;

    public String getGw() {
        return NullRemoveUtil.getNotNull(gw);
    }

    public String getLogo() {
        return NullRemoveUtil.getNotNull(logo);
    }

    public List<PackInfo> getPack_info() {
        return NullRemoveUtil.getNotNull(pack_info);
    }

    public String getType() {
        return NullRemoveUtil.getNotNull(type);
    }

    /**
     * A non-static inner class, so each PackInfo is tied to an enclosing ResponseSsPackInfo.
     */
    public  class PackInfo{

        private String pack_name;
        private String pack;
        private String price;
        private String pack_type;

        public String getPack() {
            return NullRemoveUtil.getNotNull(pack);
        }

        public String getPack_name() {
            return NullRemoveUtil.getNotNull(pack_name);
        }

        public String getPack_type() {
            return NullRemoveUtil.getNotNull(pack_type);
        }

        public String getPrice() {
            return NullRemoveUtil.getNotNull(price);
        }
    }

}
