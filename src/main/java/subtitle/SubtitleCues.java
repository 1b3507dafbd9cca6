/*
 * Keeps parallel arrays of cues and their times. It answers lookups by time and by index.
 */
package subtitle;

import java.util.Collections;
import java.util.List;

import l3.m_2;
import l3.p_2;

import u3.r_2;

final class SubtitleCues implements p_2 {

  private final m_2[] cues;
  private final long[] timesUs;

  public SubtitleCues(m_2[] cues, long[] timesUs) {
    this.cues = cues;
    this.timesUs = timesUs;
  }

  @Override
  public int a(long timeUs) {
    int index = r_2.b(timesUs, timeUs, false, false);
    // An index equal to or past the array length becomes -1.
    return index < timesUs.length ? index : -1;
  }

  @Override
  public List<m_2> b(long timeUs) {
    // A result of -1 or a null cue at that slot gives an empty list. Otherwise the result is a
    // one-cue list. The cues array must cover every index this lookup can return.
    int index = r_2.d(timesUs, timeUs, true, false);
    if (index != -1) {
      m_2 cue = cues[index];
      if (cue != null) {
        return Collections.singletonList(cue);
      }
    }
    return Collections.emptyList();
  }

  @Override
  public long c(int index) {
    // Both range checks run before the read, so valid indices run from 0 to timesUs.length minus
    // 1.
    u3.a_2.a(index >= 0);
    u3.a_2.a(index < timesUs.length);
    return timesUs[index];
  }

  @Override
  public int e() {
    return timesUs.length;
  }
}
