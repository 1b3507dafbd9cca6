/*
 * Holds one item row as immutable fields: three plain columns followed by ten group objects, one
 * per column group. getId exposes the first constructor argument, intro, as the key. getKind
 * reports the kind that every record type here shares. The constructor stores each group object as
 * given, without copying it.
 */
package appconfig;

import app.base.PlaybackSettings;
import app.config.RetryConfig;
import app.continues.ContinuesConfig;
import app.db.param.DefaultKey;
import app.prefs2.ThrottleInfo;
import app.settings.RemoteConfig;
import cache.CacheRecord;
import flags.BooleanFlag;
import history.HistoryInfo;
import octet.OctetInfo;
import pairs.StringPair;
import sampling.DownloadKind;
import share.ShareInfo;

/**
 * A row of the item table: accept_encoding, accept_language, add_to_cart and one object per prefixed
 * column group (artist, search, history, share, message, origin, site, fetch, throttled, octet); a
 * group is null when all its columns are NULL.
 */
public final class AppConfig extends CacheRecord {
    public final long intro;
    public final long geofence;
    public final String topSearches;
    public final StringPair primeMessage;
    public final BooleanFlag popularTerms;
    public final HistoryInfo hintRanges;
    public final ShareInfo widgetSections;
    public final RemoteConfig handOff;
    public final PlaybackSettings initialBufferSize;
    public final ContinuesConfig introStepLimit;
    public final RetryConfig featureHighlight;
    public final ThrottleInfo transitionSection;
    public final OctetInfo voiceActivation;

    public AppConfig(long intro, long geofence, String topSearches, StringPair primeMessage, BooleanFlag popularTerms, HistoryInfo hintRanges, ShareInfo widgetSections, RemoteConfig handOff, PlaybackSettings initialBufferSize, ContinuesConfig introStepLimit, RetryConfig featureHighlight, ThrottleInfo transitionSection, OctetInfo voiceActivation) {
        // CacheRecord's constructor ignores its argument, so passing 0 has no effect.
        super(0);
        this.intro = intro;
        this.geofence = geofence;
        this.topSearches = topSearches;
        this.primeMessage = primeMessage;
        this.popularTerms = popularTerms;
        this.hintRanges = hintRanges;
        this.widgetSections = widgetSections;
        this.handOff = handOff;
        this.initialBufferSize = initialBufferSize;
        this.introStepLimit = introStepLimit;
        this.featureHighlight = featureHighlight;
        this.transitionSection = transitionSection;
        this.voiceActivation = voiceActivation;
    }

    @Override
    public long getId() {
        // The key is intro, not geofence. Both are long, so swapping them in a constructor call
        // would change the id without any compile error.
        return intro;
    }

    @Override
    public DownloadKind getKind() {
        // Every row returns the same DefaultKey instance, so a kind check cannot tell item rows
        // from the other record types shown here.
        return DefaultKey.INSTANCE;
    }
}
