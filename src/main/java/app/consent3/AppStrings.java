package app.consent3;

import zendenia.mitetra.home.R;

/**
 * String resource ids under the names the parsers and the format table use.
 */
public class AppStrings {
    public static final int formatMp4 = R.string.ext_mp4, formatWebm = R.string.ext_webm,
            formatWebmAudio = R.string.ext_webm_audio, formatM4a = R.string.ext_m4a, formatMp3 = R.string.ext_mp3,
            formatFlv = R.string.ext_flv, format3gp = R.string.ext_3gp, webmType = formatWebm, qualityTrimType = format3gp;
    public static final int quality144p = R.string.q_144p, quality240p = R.string.q_240p, quality480p = R.string.q_480p,
            quality720p = R.string.q_720p, quality720p60 = R.string.q_720p60, quality1080p = R.string.q_1080p,
            quality1080p60 = R.string.q_1080p60, quality1440p = R.string.q_1440p, quality1440p60 = R.string.q_1440p60,
            quality2160p = R.string.q_2160p, quality2160p60 = R.string.q_2160p60, quality4320p = R.string.q_4320p;
    public static final int label60fps = R.string.w_60fps, label3d = R.string.w_3d, labelWithAudio = R.string.w_with_audio,
            audioHigh = R.string.w_audio_high, audioMedium = R.string.w_audio_medium, audioLow = R.string.w_audio_low,
            audio = R.string.w_audio, AUDIO_LABEL = audio, audioLabel = audio;
    public static final int direct_link = R.string.parser_direct_link, default_quality = R.string.parser_default_quality,
            SOURCE_NAME = R.string.parser_source, compatLabel = R.string.parser_compat,
            ERROR_PLAY_URL = R.string.parser_err_play_url, errorNotFound = R.string.parser_err_not_found,
            errorUnsupported = R.string.parser_err_unsupported, errorLiveStream = R.string.parser_err_live,
            noFormatsFound = R.string.parser_err_no_formats, loadingPlaylist = R.string.parser_loading_playlist,
            loadingPlaylistItem = R.string.parser_loading_playlist_item, loginDisabledMessage = R.string.parser_login_disabled,
            videoPartExt = R.string.ext_part_video, audioPartExt = R.string.ext_part_audio;
}
