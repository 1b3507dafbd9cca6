/*
 * Picks a player video event listener from the stored setting: VideoEventListenerBelow214 when
 * settings.isBelow214() is true, otherwise VideoEventListener214. Both are given the same onUpdate
 * callback. The return type is Object, so callers must cast the result.
 */
package app.icmp;

import kotlin.jvm.functions.Function0;
import player.VideoEventListener214;
import player.VideoEventListenerBelow214;
import kotlin.Unit;

public final class PlayerVideoListenerFactory {

    public final Storage settings;

    public PlayerVideoListenerFactory(Storage settings) {
        this.settings = settings;
    }

    public final Object createListener(Function0<Unit> onUpdate) {
        if (this.settings.isBelow214()) {
            Logger.debug("PlayerVideoEventListenerFactory", "Using getPlayerVideoEventListenerBelow214");
            return new VideoEventListenerBelow214(onUpdate);
        } else {
            Logger.debug("PlayerVideoEventListenerFactory", "Using getPlayerVideoEventListener214");
            return new VideoEventListener214(onUpdate);
        }
    }
}
