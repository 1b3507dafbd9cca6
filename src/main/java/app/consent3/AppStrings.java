/*
 * Collects string resource ids from the app's R class as static int constants, grouped into
 * container formats, video qualities, audio labels and parser messages. Some names are aliases
 * initialised from another constant instead of from R. Both names then always hold the same id,
 * and code comparing ids cannot tell an alias from its target. The one- and two-character names at
 * the end likewise copy quality and audio constants, except a and i, which read R directly.
 */
package app.consent3;

/**
 * String resource ids under the names the parsers and the format table use.
 */
public class AppStrings {
    /**
     * webmType and qualityTrimType come after formatWebm and format3gp in this declaration because
     * Java rejects reading a static field by simple name before its declarator. Moving them
     * earlier stops the class compiling.
     */
    public static final int formatMp4 = zendenia.mitetra.home.R.string.ext_mp4, formatWebm = zendenia.mitetra.home.R.string.ext_webm,
            formatWebmAudio = zendenia.mitetra.home.R.string.ext_webm_audio, formatM4a = zendenia.mitetra.home.R.string.ext_m4a, formatMp3 = zendenia.mitetra.home.R.string.ext_mp3,
            formatFlv = zendenia.mitetra.home.R.string.ext_flv, format3gp = zendenia.mitetra.home.R.string.ext_3gp, webmType = formatWebm, qualityTrimType = format3gp;
    /**
     * Each quality constant, including every 60 variant, maps to its own q_ resource, so none of
     * these is an alias.
     */
    public static final int quality144p = zendenia.mitetra.home.R.string.q_144p, quality240p = zendenia.mitetra.home.R.string.q_240p, quality480p = zendenia.mitetra.home.R.string.q_480p,
            quality720p = zendenia.mitetra.home.R.string.q_720p, quality720p60 = zendenia.mitetra.home.R.string.q_720p60, quality1080p = zendenia.mitetra.home.R.string.q_1080p,
            quality1080p60 = zendenia.mitetra.home.R.string.q_1080p60, quality1440p = zendenia.mitetra.home.R.string.q_1440p, quality1440p60 = zendenia.mitetra.home.R.string.q_1440p60,
            quality2160p = zendenia.mitetra.home.R.string.q_2160p, quality2160p60 = zendenia.mitetra.home.R.string.q_2160p60, quality4320p = zendenia.mitetra.home.R.string.q_4320p;
    /**
     * AUDIO_LABEL and audioLabel both copy audio, so three names share the single w_audio id.
     */
    public static final int label60fps = zendenia.mitetra.home.R.string.w_60fps, label3d = zendenia.mitetra.home.R.string.w_3d, labelWithAudio = zendenia.mitetra.home.R.string.w_with_audio,
            audioHigh = zendenia.mitetra.home.R.string.w_audio_high, audioMedium = zendenia.mitetra.home.R.string.w_audio_medium, audioLow = zendenia.mitetra.home.R.string.w_audio_low,
            audio = zendenia.mitetra.home.R.string.w_audio, AUDIO_LABEL = audio, audioLabel = audio;
    /**
     * audioPartExt reads ext_m4a, the same resource as formatM4a, while videoPartExt has its own
     * ext_m4v.
     */
    public static final int direct_link = zendenia.mitetra.home.R.string.parser_direct_link, default_quality = zendenia.mitetra.home.R.string.parser_default_quality,
            SOURCE_NAME = zendenia.mitetra.home.R.string.parser_source, compatLabel = zendenia.mitetra.home.R.string.parser_compat,
            ERROR_PLAY_URL = zendenia.mitetra.home.R.string.parser_err_play_url, errorNotFound = zendenia.mitetra.home.R.string.parser_err_not_found,
            errorUnsupported = zendenia.mitetra.home.R.string.parser_err_unsupported, errorLiveStream = zendenia.mitetra.home.R.string.parser_err_live,
            noFormatsFound = zendenia.mitetra.home.R.string.parser_err_no_formats, loadingPlaylist = zendenia.mitetra.home.R.string.parser_loading_playlist,
            loadingPlaylistItem = zendenia.mitetra.home.R.string.parser_loading_playlist_item, loginDisabledMessage = zendenia.mitetra.home.R.string.parser_login_disabled,
            videoPartExt = zendenia.mitetra.home.R.string.ext_m4v, audioPartExt = zendenia.mitetra.home.R.string.ext_m4a;
    // the short names AnalyticsTracker and ConsentManager use for the same ids (their labels tell which)
    public static final int U = quality2160p, R = quality1440p, V = quality2160p60, S = quality1440p60, X = quality1080p,
            Y = quality1080p60, Z = quality720p, a0 = quality720p60, b0 = quality480p, c0 = quality240p, P = quality144p,
            Q = audioHigh, O = audioMedium, T = audioLow, a = zendenia.mitetra.home.R.string.app_name,
            i = zendenia.mitetra.home.R.string.mail_feedback;
}
