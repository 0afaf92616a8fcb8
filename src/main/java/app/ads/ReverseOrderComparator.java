/*
 * Orders ScoredEntry items by descending score: compare(5, 9) returns 4, so 9 sorts first.
 */
package app.ads;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    ScoredEntry firstEntry = (ScoredEntry) first;
    return ((ScoredEntry) second).score - firstEntry.score;
  }
}
