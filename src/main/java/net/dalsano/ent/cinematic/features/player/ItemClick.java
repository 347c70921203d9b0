/*
 * Callback for reacting to a tapped content item; it receives the Content object that item stands
 * for.
 */
package net.dalsano.ent.cinematic.features.player;

import net.dalsano.ent.cinematic.network.apiModel.Content;

public interface ItemClick {
    void onClick(Content content);
}
