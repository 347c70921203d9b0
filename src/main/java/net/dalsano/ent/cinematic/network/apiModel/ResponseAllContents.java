/*
 * Response model grouping Content lists by category, with one nested Item per group under the
 * Items field. Both getters return fields as parsed, so either is null if absent.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import java.util.List;

public class ResponseAllContents {

    private List<Item> Items;

    public List<Item> getItems() {
        return Items;
    }

    public class Item {
        private String category;
        private List<Content> contents;

        public String getCategory() {
            return category;
        }

        public List<Content> getContents() {
            return contents;
        }
    }
}
