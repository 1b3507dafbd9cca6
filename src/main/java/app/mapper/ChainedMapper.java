/*
 * Null-tolerant function that applies the RequestRepository's valueExtractor to a ScanStateBase
 * and casts the result to Long; a null input yields null without calling the extractor.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import scan.state.ScanStateBase;

public final class ChainedMapper extends Lambda implements Function1 {
    public final RequestRepository selector;

    public ChainedMapper(RequestRepository requestRepository) {
        super(1);
        this.selector = requestRepository;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        ScanStateBase scanStateBase = (ScanStateBase) obj;
        if (scanStateBase != null) {
            // A non-Long result fails here with ClassCastException.
            return (Long) this.selector.valueExtractor.invoke(scanStateBase);
        }
        return null;
    }
}
