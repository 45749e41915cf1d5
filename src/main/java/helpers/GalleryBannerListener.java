package helpers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Banner listener. A loaded banner is already shown in its adLayout, so nothing more is done.
 */
public final class GalleryBannerListener implements MaxAdViewAdListener {

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }
}
