package zendenia.mitetra.home.services;

import zendenia.mitetra.home.jobs.CoroutineJobService;

/**
 * All job handling comes from CoroutineJobService; this class adds no behaviour of its own.
 */
public final class StreamVideoService extends CoroutineJobService {
}
