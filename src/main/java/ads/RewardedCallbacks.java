/*
 * Holds the callback objects for one RewardedAdLoader, next to the listener inherited from
 * ListenerHolder. The loader passes the load callback to RewardedAd.load and the reward listener
 * to RewardedAd.show.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.h_2;

public class RewardedCallbacks extends ListenerHolder {

    final private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

    };

    final private OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {

        // The ads SDK calls this when the user earns the reward of a shown ad, passing the item
        // that describes the reward.
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
        }
    };

    final private FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

    };

    final private h_2 errorHandler;

    /**
     * Refers back to the loader that built this holder in its constructor.
     */
    final private RewardedAdLoader adLoader;

    public RewardedCallbacks(h_2 errorHandler, RewardedAdLoader adLoader) {
        this.errorHandler = errorHandler;
        this.adLoader = adLoader;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * The same instance is returned on every call, so every show of this loader shares one reward
     * listener.
     */
    public OnUserEarnedRewardListener getRewardListener() {
        return rewardListener;
    }
}
